package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final ColorChooserDialog dialog;

    public DialogClickListener(ColorChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ColorChooserDialog dialog = this.dialog;

        // The clicked button index is ignored. The colour and listener are read at click time.
        int _id = dialog.color;
        ColorChangedListener _callback = dialog.listener;


        // Nothing happens when no callback is set.
        if (_callback != null) {
            _callback.onColorChanged(_id);
        }
    }
}
