/*
 * get and getStore return the same Entry, so a change made through one is seen through the other.
 * instance is created eagerly, and its entry's value and defaults start as null.
 */
package unnamed;

/**
 * Holder of a settings entry: its value and its defaults.
 */
public final class Settings2 {
    public static final Settings2 instance = new Settings2();
    public final Entry entry = new Entry();

    public Entry get() {
        return entry;
    }

    public Entry getStore() {
        return entry;
    }

    public static final class Entry {
        public Object value;
        public Object defaults;

        public Object value() {
            return value;
        }

        public Object getDefaults() {
            return defaults;
        }
    }
}
