/*
 * A mutable Map.Entry for a sorted map's array storage. setValue first asks the owning map whether
 * changes are allowed. Entries sort by the keys' natural order. Equality and hashing follow the
 * Map.Entry contract, so an entry can equal an entry from any other map.
 */
package unnamed;

import java.util.Map;

/**
 * An entry of a SortedArrayMap's array part; it compares by key.
 */
public final class ArrayEntry implements Map.Entry, Comparable<ArrayEntry> {
    public final SortedArrayMap map;
    public final Comparable key;
    public Object value;

    public ArrayEntry(SortedArrayMap map, Comparable key, Object value) {
        this.map = map;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object newValue) {
        // Throws before the value is touched when the owning map is frozen.
        map.checkMutable();
        Object old = value;
        value = newValue;
        return old;
    }

    @Override
    public int compareTo(ArrayEntry other) {
        return key.compareTo(other.key);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any Map.Entry can compare equal, not only an ArrayEntry, as the Map.Entry contract
        // requires.
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) o;
        return Equality.equal(key, other.getKey()) && Equality.equal(value, other.getValue());
    }

    @Override
    public int hashCode() {
        // XOR of the key and value hashes, with null counting as 0, as Map.Entry specifies; equal
        // entries from other maps therefore hash alike.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
