package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Dialog2 dialog;

    public DialogClickListener(Dialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Dialog2 dialog = this.dialog;

        // The clicked button index is ignored. Id and callback are read at click time.
        int _id = dialog.id;
        Callback2 _callback = dialog.callback;


        // Nothing happens when no callback is set.
        if (_callback != null) {
            _callback.onSelected(_id);
        }
    }
}
