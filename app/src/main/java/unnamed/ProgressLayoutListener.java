package unnamed;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.fenvoro.lemonade.NativePlayerView;

/**
 * Once the player's progress spinner is laid out, puts the loading message just below it.
 */
public final class ProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NativePlayerView view;

    public ProgressLayoutListener(NativePlayerView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        NativePlayerView player = view;
        if (player.progressBar == null || player.messageView == null) return;
        player.progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (player.messageView.getParent() != null) return;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.topMargin = player.progressBar.getBottom();
        player.container.addView(player.messageView, params);
    }
}
