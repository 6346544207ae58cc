/*
 * Builds the menu adapter for a group number, clicks its rows through real view holders and
 * records what its message bus posts. A click on a row posts that row's own event and then a
 * RefreshEvent, so the recorder sees events in pairs; group 1 lists only rows of view type 1.
 * setUp fills the static application context, the preferences and the icon font before any adapter
 * is built.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.fenvoro.lemonade.LemonUtilities;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * F1: the main menu lists group 0 and a tapped row posts its command, then RefreshEvent (which
 * closes the menu). F5: the debug settings list the four group 1 switches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainMenuTest {
    /**
     * Subscribes to the three event types a row click can post and keeps them in order of arrival.
     */
    public static class Recorder {
        public final ArrayList<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(UiEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onEvent(ExitEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onEvent(RefreshEvent event) {
            events.add(event);
        }
    }

    public Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These are static fields, reset in every test to this test's application.
        LemonUtilities.appContext = app;
        AppData.preferences = new AppPreferences(app);
        // What LemonApplication does before any layout inflates a FontIconView.
        com.shamanland.fonticon.FontIconTypefaceHolder.init(app.getAssets(), "icomoon.ttf");
    }

    public View clickRow(MenuAdapter adapter, MenuItem2 item) {
        // indexOf gives the row's adapter position; the item has to be in the adapter's list.
        int position = adapter.items.indexOf(item);
        FrameLayout parent = new FrameLayout(app);
        // The holder is created for that position's view type under a throwaway parent and then
        // bound at that position, as a RecyclerView would do.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
        return holder.itemView;
    }

    @Test
    public void menuRowsPostTheirCommands() {
        // Group 0 is the main menu, which holds NEW_TAB and leaves out VIDEO_FILTERING.
        MenuAdapter adapter = new MenuAdapter(app, 0, null, null);
        assertTrue(adapter.items.contains(MenuItem2.NEW_TAB));
        assertTrue(!adapter.items.contains(MenuItem2.VIDEO_FILTERING));
        Recorder recorder = new Recorder();
        adapter.messageBus.register(recorder);

        clickRow(adapter, MenuItem2.NEW_TAB);
        clickRow(adapter, MenuItem2.EXIT);

        // Two clicks give four events: NEW_TAB's UiEvent of type 1, then RefreshEvent, then EXIT's
        // ExitEvent and another RefreshEvent.
        assertEquals(4, recorder.events.size());
        assertEquals(1, ((UiEvent) recorder.events.get(0)).type);
        assertTrue(recorder.events.get(1) instanceof RefreshEvent);
        assertTrue(recorder.events.get(2) instanceof ExitEvent);
        assertTrue(recorder.events.get(3) instanceof RefreshEvent);
    }

    @Test
    public void debugSettingsListTheNetworkSwitches() {
        MenuAdapter adapter = new MenuAdapter(app, 1, null, null);
        // Group 1 has four rows, all of view type 1.
        assertEquals(4, adapter.getItemCount());
        for (MenuItem2 item : adapter.items) {
            assertEquals(1, item.viewType);
        }
    }
}
