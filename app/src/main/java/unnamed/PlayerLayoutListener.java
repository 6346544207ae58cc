/*
 * One-shot layout listener that attaches the player's message view below the progress bar's
 * midpoint.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.fenvoro.lemonade.NativePlayerView;

public final class PlayerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NativePlayerView playerView;

    public PlayerLayoutListener(NativePlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onGlobalLayout() {
        final NativePlayerView nativePlayerView = this.playerView;
        int barHeight = nativePlayerView.progressBar.getHeight();
        FrameLayout.LayoutParams messageViewLayoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
        // The top margin is half the bar's height plus 20; for example, a bar 40 high gives a
        // margin of 40.
        messageViewLayoutParams.setMargins(0, (barHeight / 2) + 20, 0, 0);
        nativePlayerView.container.addView(nativePlayerView.messageView, messageViewLayoutParams);
        // Removing itself after the first pass keeps the message view from being added again on
        // later layouts. The listener must therefore be registered on the progress bar's observer.
        nativePlayerView.progressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
