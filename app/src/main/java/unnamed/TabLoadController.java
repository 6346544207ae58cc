/*
 * Component that tracks the current TabState and appends screens to loaded, in call order.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Keeps the current screen, the time it was shown, and the screens loaded so far in order.
 */
public final class TabLoadController extends Component {
    public TabState current;
    public long lastTime;
    public final ArrayList<TabState> loaded = new ArrayList<>();

    public TabLoadController(ComponentHost host) {
        super(host);
    }

    @Override
    public final boolean isReady() {
        // Ready once a current screen has been set.
        return current != null;
    }

    public final void setCurrent(TabState tab) {
        current = tab;
    }

    public final void recordTime(long timestamp, boolean reset) {
        // With reset, the stored time becomes 0 and timestamp is ignored.
        lastTime = reset ? 0L : timestamp;
    }

    public static void load(TabLoadController owner, TabState tab, int mode, long delay, boolean record, boolean animated) {
        // checkInitialized runs first, whether or not record is set.
        owner.checkInitialized();
        if (record) {
            owner.loaded.add(tab);
        }
    }

    /** Loads fallbackTab too when it is another screen than tab. */
    public static void loadFallback(TabLoadController owner, TabState tab, TabState fallbackTab) {
        // A null fallback, or the same object as tab, adds nothing; identity is compared, not
        // equals.
        if (fallbackTab != null && fallbackTab != tab) {
            owner.loaded.add(fallbackTab);
        }
    }
}
