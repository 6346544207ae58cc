/*
 * Event object that carries the page of a closed tab, plus a static logging helper that writes at
 * info level.
 */
package unnamed;

import android.util.Log;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Posted when a tab is removed, with its page (null for a tab that shows no PuffinPage). log is a
 * shared helper of other classes.
 */
public final class PageClosedEvent {
    public final PuffinPage page;

    public PageClosedEvent(PuffinPage page) {
        this.page = page;
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
