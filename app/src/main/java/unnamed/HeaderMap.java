/*
 * ArrayMap whose two constructors pass straight through; capacity presizes the storage.
 */
package unnamed;

import androidx.collection.ArrayMap;

public final class HeaderMap<K, V> extends ArrayMap<K, V> {
    public HeaderMap() {
    }

    public HeaderMap(int capacity) {
        super(capacity);
    }
}
