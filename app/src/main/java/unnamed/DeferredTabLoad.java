/*
 * Runnable that captures the arguments for a tab load. When run, it makes tab current, records the
 * timestamp, loads the tab through TabLoadController, and then loads fallbackTab only when the
 * LOAD_FALLBACK setting is enabled.
 */
package unnamed;

public final class DeferredTabLoad implements Runnable {
    public final TabLoadController owner;
    public final TabState tab;
    public final long timestamp;
    public final int mode;
    public final long delay;
    public final boolean animated;
    public final TabState fallbackTab;

    public DeferredTabLoad(TabLoadController owner, TabState tab, long timestamp, int mode, long delay, boolean animated, TabState fallbackTab) {
        this.owner = owner;
        this.tab = tab;
        this.timestamp = timestamp;
        this.mode = mode;
        this.delay = delay;
        this.animated = animated;
        this.fallbackTab = fallbackTab;
    }

    @Override
    public final void run() {
        owner.setCurrent(tab);

        owner.recordTime(timestamp, false);

        // The true argument is fixed for every deferred load, while the other values pass through
        // unchanged from the constructor.
        TabLoadController.load(owner, tab, mode, delay, true, animated);

        FeatureGate.check();
        if (owner.host.config.isEnabled(null, Defaults.LOAD_FALLBACK)) {
             TabLoadController.loadFallback(owner, tab, fallbackTab);
        }
    }
}
