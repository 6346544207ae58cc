/*
 * On any content change, drops the owner's cached values and runs the owner's invalidate callback,
 * then tells every registered listener.
 */
package unnamed;

import android.database.ContentObserver;

import java.util.ArrayList;

public final class ContentChangeObserver extends ContentObserver {

    public final ContentCache owner;

    public ContentChangeObserver(ContentCache owner) {
        super(null);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        ContentCache owner = this.owner;
        synchronized (owner.lock) {
            owner.cachedValues = null;
            owner.onInvalidate.run();
        }
        // Listeners are notified under the owner's own monitor, a different lock from owner.lock,
        // which is already released before this loop starts.
        synchronized (owner) {
            for (ContentListener listener : (ArrayList<ContentListener>) owner.listeners) {
                listener.onContentChanged();
            }
        }
    }
}
