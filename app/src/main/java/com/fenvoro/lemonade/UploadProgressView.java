/*
 * Shows a half-transparent overlay holding a horizontal progress bar above a cancel button; the
 * owner pushes progress in through setProgress, and the cancel button calls whatever listener is
 * set at the moment of the click.
 */
package com.fenvoro.lemonade;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Covers the page while a file is uploaded: a progress bar (0-100) and a cancel button.
 */
public final class UploadProgressView extends FrameLayout {
    public final ProgressBar progressBar;
    public OnCancelListener cancelListener;

    public interface OnCancelListener {
        void onCancel();
    }

    public UploadProgressView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        // Being clickable, the overlay consumes touches, so the page below cannot be used while it
        // is shown.
        setClickable(true);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        // The horizontal style attribute is required; a default ProgressBar is an indeterminate
        // spinner and shows no setProgress value.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        box.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            // The field is read on each click, so the listener may be set or replaced after
            // construction, and a click before any is set does nothing.
            if (cancelListener != null) cancelListener.onCancel();
        });
        box.addView(cancel);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public final void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    public final void setProgress(int progress) {
        // ProgressBar clamps values to its range, so anything outside 0..100 shows as empty or
        // full.
        progressBar.setProgress(progress);
    }
}
