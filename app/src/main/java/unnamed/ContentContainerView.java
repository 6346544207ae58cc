/*
 * A FrameLayout with the content view filling it and a scroll button pinned to the bottom-right
 * corner above it. The button starts hidden, and hideScrollButtonRunnable hides it again each time
 * it runs.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvoro.lemonade.PuffinContentView;

/**
 * Holds the content view the pages render into, plus the views laid over it: the jump-to-top or
 * bottom button, touch ripples, upload progress and rotation overlays.
 */
public final class ContentContainerView extends FrameLayout {
    public final PuffinContentView contentView;
    public final ImageView scrollButton;
    /**
     * Handler() binds to the looper of the thread that constructs the view, so the view must be
     * built on a thread that has a looper, such as the main thread.
     */
    public final Handler handler = new Handler();
    public final Runnable hideScrollButtonRunnable = new Runnable() {
        @Override
        public final void run() {
            scrollButton.setVisibility(View.GONE);
        }
    };

    public ContentContainerView(Context context) {
        super(context);
        contentView = new PuffinContentView(context);
        // Added first so it is drawn underneath; FrameLayout draws later children on top.
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollButton = new ImageView(context);
        scrollButton.setVisibility(View.GONE);
        addView(scrollButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
    }

    public final PuffinContentView getContentView() {
        return contentView;
    }
}
