/*
 * Content observer that, on any change, only sets the shared ContentChangeFlags.changed flag to
 * true.
 */
package unnamed;

import android.database.ContentObserver;

public final class MediaStoreObserver extends ContentObserver {
    @Override
    public final void onChange(boolean z) {
        ContentChangeFlags.changed.set(true);
    }

    public MediaStoreObserver() {
        super(null);
    }
}
