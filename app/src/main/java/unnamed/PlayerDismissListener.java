package unnamed;

import android.content.DialogInterface;

/**
 * Dismissal of the player dialog. Closing the dialog destroys the player's surface, and
 * NativePlayerView.surfaceDestroyed stops and releases the player, so nothing is left to do here.
 */
public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
