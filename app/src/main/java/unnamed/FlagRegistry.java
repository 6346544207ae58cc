/*
 * Holds a shared INSTANCE whose get returns the same Entry every time, and that Entry's value
 * starts at 0. entries is always an empty, unmodifiable list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class FlagRegistry {
    public static final List entries = Collections.emptyList();
    public static final FlagRegistry INSTANCE = new FlagRegistry();
    public final Entry entry = new Entry();

    public Entry get() {
        return entry;
    }

    public static final class Entry {
        public long value;

        public long getValue() {
            return value;
        }
    }
}
