/*
 * Both methods post a BookmarksChangedEvent to the ObserverRegistry of the application context;
 * notifyChanged just calls markDirty.
 */
package unnamed;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * Tells the app that the bookmarks changed, so open start pages reload them.
 */
public final class SyncTracker {
    public final void notifyChanged() {
        markDirty();
    }

    public final void markDirty() {
        ObserverRegistry.getInstance(LemonUtilities.appContext).post(new BookmarksChangedEvent());
    }
}
