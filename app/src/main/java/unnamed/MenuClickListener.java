/*
 * Handles taps on menu rows by reading the MenuItem2 stored as each view's tag. A switch row
 * toggles its button in place and stops there. Every other row acts through the adapter's message
 * bus, the current tab or the TabManager, and its tap always ends with a RefreshEvent.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

/**
 * A tap on a menu row: a switch row flips its switch, any other row runs its command and then
 * closes the menu with a RefreshEvent.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final MenuAdapter adapter;

    public MenuClickListener(MenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The row view must carry its MenuItem2 as its tag: any other tag makes the cast throw,
        // and a missing tag fails on viewType.
        MenuItem2 item = (MenuItem2) v.getTag();
        // Switch rows return before the RefreshEvent, so flipping a switch leaves the menu open.
        if (item.viewType == 1) {
            ((ToggleButton) v.findViewById(R.id.switchBtn)).toggle();
            return;
        }
        ObserverRegistry bus = adapter.messageBus;
        // The tab manager may be absent, in which case tab is null and the tab-dependent cases
        // below do nothing.
        TabManager tabManager = adapter.tabManagerRef.get();
        Tab tab = tabManager != null ? tabManager.getCurrentTab() : null;
        // Items without a case here fall to default and get only the RefreshEvent.
        switch (item) {
            case NEW_TAB:
                bus.post(new UiEvent(1));
                break;
            case FORWARD:
                if (tab != null) {
                    tab.goForward();
                }
                break;
            case NEW_PRIVATE_TAB:
                bus.post(new UiEvent(2));
                break;
            case ADD_BOOKMARK:
                bus.post(new AddBookmarkEvent());
                break;
            case ADD_SHORTCUT:
                bus.post(new AddShortcutEvent(1));
                break;
            case ADD_TO_READING_LIST:
                if (tab != null) {
                    // Title and URL are read from the current tab at the moment of the tap.
                    bus.post(new AddToReadingListEvent(tab.getTitle(), tab.getUrl()));
                }
                break;
            case SHARE:
                bus.post(new UiEvent(7));
                break;
            case FIND_IN_PAGE:
                bus.post(new UiEvent(5));
                break;
            case PRINT:
                bus.post(new UiEvent(4));
                break;
            case RELOAD:
                bus.post(new UiEvent(14));
                break;
            case THEATER:
                bus.post(new UiEvent(13));
                break;
            case COPY_LINK:
                if (tab != null) {
                    // The confirmation toast reuses the string of the menu label.
                    ClipboardUtil.copyToClipboard(v.getContext(), tab.getUrl());
                    Toast.makeText(v.getContext(), R.string.cmenu_copy_link, Toast.LENGTH_SHORT).show();
                }
                break;
            case HOME:
                bus.post(new UiEvent(15));
                break;
            case BOOKMARKS:
                bus.post(new ChestnutMenuEvent(5));
                break;
            case HISTORY:
                bus.post(new ChestnutMenuEvent(4));
                break;
            case SETTINGS:
                bus.post(new ChestnutMenuEvent(2));
                break;
            case EXIT:
                bus.post(new ExitEvent());
                break;
            case DUPLICATE_TAB:
                if (tab != null && tabManager != null) {
                    tabManager.addTab(tab.getUrl(), false, true);
                }
                break;
            default:
                break;
        }
        // Posted after every non-switch row, even when a null tab made the command do nothing.
        bus.post(new RefreshEvent());
    }
}
