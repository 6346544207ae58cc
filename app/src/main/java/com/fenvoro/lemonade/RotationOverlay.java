/*
 * Builds a translucent black frame with one centred message chosen from orientation and passes any
 * tap on it to the listener, which owns removing it; the overlay never removes itself.
 */
package com.fenvoro.lemonade;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Laid over a page that the engine keeps recreating because of rotation: it asks the user to
 * hold the device in the page's orientation (2 landscape, 3 portrait, 4 either) and goes away on
 * a tap.
 */
public final class RotationOverlay extends FrameLayout implements View.OnClickListener {
    public final int orientation;
    public final Listener listener;

    public interface Listener {
        void removeRotationOverlay();
    }

    public RotationOverlay(Activity activity, int orientation, Listener listener) {
        super(activity);
        this.orientation = orientation;
        this.listener = listener;
        // Alpha 0xC0, 192 of 255, leaves the page faintly visible beneath.
        setBackgroundColor(Color.argb(0xC0, 0, 0, 0));
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        // Any value other than 2 or 3, including 4, shows the hold-still message.
        text.setText(orientation == 2 ? "Rotate the device to landscape"
                : orientation == 3 ? "Rotate the device to portrait" : "Keep the device still");
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The text view is not clickable, so a tap anywhere on the frame, text included, reaches
        // onClick.
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        listener.removeRotationOverlay();
    }
}
