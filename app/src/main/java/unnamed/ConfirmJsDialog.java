/*
 * All behaviour comes from PromptJsDialog. The constructor forwards its arguments unchanged and
 * passes null as the final argument.
 */
package unnamed;

import android.app.Activity;

import com.fenvoro.lemonade.PuffinPage;

/**
 * A page's window.confirm: OK accepts, Cancel or back declines.
 */
public final class ConfirmJsDialog extends PromptJsDialog {
    public ConfirmJsDialog(Activity activity, PuffinPage page, String url, String message,
            String frameOrigin, boolean canSuppress) {
        super(activity, page, url, message, frameOrigin, canSuppress, null);
    }
}
