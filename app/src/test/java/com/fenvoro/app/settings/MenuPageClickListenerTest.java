/*
 * Calls each SlidingMenu click listener against one ObserverRegistry and records what it posts. A
 * fresh Recorder is registered just around each click and unregistered right after, so every
 * listener's events are counted on their own. Each listener must post a RefreshEvent and then a
 * ChestnutMenuEvent whose anchor is the listener's place in the array plus one.
 */
package com.fenvoro.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import unnamed.ChestnutMenuEvent;
import unnamed.ObserverRegistry;
import unnamed.RefreshEvent;

/**
 * The SlidingMenu buttons close the menu, then open ChestnutMenuDialog on the page that each
 * button names (the dialog's numbering: 1 start, 2 settings, 3 downloads, 4 history, 5 bookmarks).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuPageClickListenerTest {

    /**
     * Only the two subscribed event types are recorded, in the order they are delivered; anything
     * else posted on the bus is not counted.
     */
    public static class Recorder {
        public final ArrayList<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(RefreshEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onEvent(ChestnutMenuEvent event) {
            events.add(event);
        }
    }

    @Test
    public void eachButtonOpensItsDialogPage() {
        ObserverRegistry bus = ObserverRegistry.getInstance(new Object());
        View.OnClickListener[] listeners = {
                new StartPageClickListener(bus), new SettingsClickListener(bus),
                new DownloadClickListener(bus), new HistoryClickListener(bus),
                new BookmarkClickListener(bus)};
        for (int i = 0; i < listeners.length; i++) {
            Recorder recorder = new Recorder();
            bus.register(recorder);
            listeners[i].onClick(null);
            bus.unregister(recorder);

            // The count is read after unregistering, so both events must already have been
            // delivered inside onClick; for example, DownloadClickListener at index 2 must post
            // anchor 3.
            assertEquals(2, recorder.events.size());
            assertTrue(recorder.events.get(0) instanceof RefreshEvent);
            assertEquals(i + 1, ((ChestnutMenuEvent) recorder.events.get(1)).anchor);
        }
    }
}
