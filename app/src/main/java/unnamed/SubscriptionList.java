/*
 * Collects cancel handles under its own lock and releases all of them exactly once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles that are unsubscribed together. A handle added after unsubscribe is unsubscribed at
 * once.
 */
public final class SubscriptionList implements CancelHandle {
    public volatile boolean unsubscribed;
    public List<CancelHandle> handles;

    public final void add(CancelHandle handle) {
        synchronized (this) {
            if (!unsubscribed) {
                if (handles == null) {
                    // The list is created lazily, so a SubscriptionList that never gets a handle
                    // allocates none.
                    handles = new ArrayList<>(4);
                }
                handles.add(handle);
                return;
            }
        }
        // Runs outside the lock, so a handle's own unsubscribe never executes while this list is
        // locked.
        handle.unsubscribe();
    }

    @Override
    public final void unsubscribe() {
        List<CancelHandle> list;
        synchronized (this) {
            // A second call returns here, so each handle is unsubscribed at most once.
            if (unsubscribed) {
                return;
            }
            unsubscribed = true;
            list = handles;
            handles = null;
        }
        // Handles are released outside the lock, in the order they were added.
        if (list != null) {
            for (CancelHandle handle : list) {
                handle.unsubscribe();
            }
        }
    }
}
