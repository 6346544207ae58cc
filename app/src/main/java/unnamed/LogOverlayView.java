/*
 * A scrolling view of the client's log bytes decoded as UTF-8, with taps on either the text or the
 * scroll view dismissing it.
 */
package unnamed;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvoro.lemonade.BrowserClient;

import java.nio.charset.StandardCharsets;

/**
 * A window-wide overlay showing the connection log, newest lines at the bottom. A tap closes it.
 */
public final class LogOverlayView extends ScrollView {
    public final TextView logText;

    public LogOverlayView(Context context) {
        super(context);
        setBackgroundColor(0xE0000000);
        logText = new TextView(context);
        logText.setTextColor(0xFF00FF00);
        logText.setTextSize(10.0f);
        byte[] log = BrowserClient.sInstance.gcle();
        // When the client returns no log, the text is left empty instead of failing.
        logText.setText(log != null ? new String(log, StandardCharsets.UTF_8) : "");
        // The text view gets its own listener because it is clickable and takes taps on the text;
        // the scroll view's listener covers the rest of the area.
        logText.setOnClickListener(new DismissViewClickListener(this));
        addView(logText);
        setOnClickListener(new DismissViewClickListener(this));
        // View.post holds the runnable until the view is attached and laid out, so there is
        // content to scroll to the end of; called directly here, there would be nothing to scroll
        // yet.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_DOWN);
            }
        });
    }
}
