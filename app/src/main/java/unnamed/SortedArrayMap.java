/*
 * Sorted map that keeps up to arrayCapacity of the smallest keys in a sorted list searched by
 * binary search, and keeps larger keys in a TreeMap overflow. put, remove and clear keep two
 * rules: overflow is non-empty only while the list is full, and every overflow key is greater than
 * every list key. get, containsKey and remove therefore search the list first and the overflow
 * second. After makeImmutable, every mutator shown throws UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SortedArrayMap extends AbstractMap {
    public static final int DEFAULT_STATE = 0;
    public final int arrayCapacity;
    public List array;
    /**
     * Created lazily by entrySet and then reused.
     */
    public volatile MapEntrySet entrySetCache;
    public boolean immutable;
    public Map overflow;
    public Map overflowDescending;

    /**
     * Starts with shared empty placeholders, so no storage is allocated until the first insert.
     */
    public SortedArrayMap(int i) {
        this.arrayCapacity = i;
        this.array = Collections.emptyList();
        this.overflow = Collections.emptyMap();
        this.overflowDescending = Collections.emptyMap();
    }

    /**
     * Wraps both overflow maps as unmodifiable, but leaves the list as it is; the immutable flag
     * is what blocks further changes through checkMutable.
     */
    public void makeImmutable() {
        if (!this.immutable) {
            this.overflow = this.overflow.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.overflow);
            this.overflowDescending = this.overflowDescending.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.overflowDescending);
            this.immutable = true;
        }
    }

    public final Object putEntry(Comparable comparable, Object obj) {
        checkMutable();
        int indexOf = indexOf(comparable);
        if (indexOf >= 0) {
            return ((ArrayEntry) this.array.get(indexOf)).setValue(obj);
        }
        checkMutable();
        // Replaces the empty placeholder with a real ArrayList, sized to arrayCapacity, on the
        // first insert only.
        if (this.array.isEmpty() && !(this.array instanceof ArrayList)) {
            this.array = new ArrayList(this.arrayCapacity);
        }
        // Decodes the insertion point; for example, an indexOf result of -3 gives i = 2.
        int i = -(indexOf + 1);
        // Keys that would land at or past capacity go straight into the sorted overflow map.
        if (i >= this.arrayCapacity) {
            return ensureOverflow().put(comparable, obj);
        }
        int i2 = this.arrayCapacity;
        // Array full: move its last entry to the overflow map
        if (this.array.size() == i2) {
            ArrayEntry lastEntry = (ArrayEntry) this.array.remove(i2 - 1);
            ensureOverflow().put(lastEntry.key, lastEntry.value);
        }
        // Inserting at i keeps the list sorted, and the eviction above keeps its size within
        // arrayCapacity.
        this.array.add(i, new ArrayEntry(this, comparable, obj));
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SortedArrayMap)) {
            return super.equals(obj);
        }
        SortedArrayMap sortedArrayMap = (SortedArrayMap) obj;
        int size = size();
        if (size != sortedArrayMap.size()) {
            return false;
        }
        // Maps with different list sizes can still hold equal entries, so they fall back to
        // comparing entry sets. With equal list sizes, the list entries are compared pairwise in
        // order, and then the overflow maps are compared.
        int arraySize = arraySize();
        if (arraySize != sortedArrayMap.arraySize()) {
            return entrySet().equals(sortedArrayMap.entrySet());
        }
        for (int i = 0; i < arraySize; i++) {
            if (!((Map.Entry) this.array.get(i)).equals((Map.Entry) sortedArrayMap.array.get(i))) {
                return false;
            }
        }
        if (arraySize != size) {
            return this.overflow.equals(sortedArrayMap.overflow);
        }
        return true;
    }

    public final SortedMap ensureOverflow() {
        checkMutable();
        // On first use, the emptyMap placeholder is swapped for a TreeMap, and overflowDescending
        // becomes its live descending view.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflow = treeMap;
            this.overflowDescending = treeMap.descendingMap();
        }
        return (SortedMap) this.overflow;
    }

    @Override
    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int indexOf = indexOf(comparable);
        if (indexOf >= 0) {
            return ((ArrayEntry) this.array.get(indexOf)).value;
        }
        return this.overflow.get(comparable);
    }

    @Override
    public final int hashCode() {
        int arraySize = arraySize();
        int i = 0;
        for (int i2 = 0; i2 < arraySize; i2++) {
            i += ((ArrayEntry) this.array.get(i2)).hashCode();
        }
        // The hash is the sum of the list entries' hashes plus the overflow map's hash, which is
        // skipped when the overflow is empty.
        return this.overflow.size() > 0 ? i + this.overflow.hashCode() : i;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        return putEntry((Comparable) obj, obj2);
    }

    @Override
    public final Object remove(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int indexOf = indexOf(comparable);
        if (indexOf >= 0) {
            return removeAt(indexOf);
        }
        // Keys not found in the list are removed from the overflow, if it holds any.
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(comparable);
    }

    public final int arraySize() {
        return this.array.size();
    }

    @Override
    public final void clear() {
        checkMutable();
        if (!this.array.isEmpty()) {
            this.array.clear();
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    @Override
    public final boolean containsKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        return indexOf(comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    @Override
    public final Set entrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new MapEntrySet(this);
        }
        return this.entrySetCache;
    }

    // Binary search in the array; returns the index, or -(insertion point + 1) when absent
    public final int indexOf(Comparable comparable) {
        // Comparing against the last key first answers appends without a search. For a 3-entry
        // list (size = 2), a key above all of them returns -(2 + 2) = -4, which is insertion point
        // 3.
        int size = this.array.size() - 1;
        if (size >= 0) {
            int compareTo = comparable.compareTo(((ArrayEntry) this.array.get(size)).key);
            if (compareTo > 0) {
                return -(size + 2);
            }
            if (compareTo == 0) {
                return size;
            }
        }
        int i = 0;
        while (i <= size) {
            // Standard binary search over [i, size]; on a miss, i ends at the insertion point.
            int i2 = (i + size) / 2;
            int compareTo2 = comparable.compareTo(((ArrayEntry) this.array.get(i2)).key);
            if (compareTo2 < 0) {
                size = i2 - 1;
            } else if (compareTo2 <= 0) {
                return i2;
            } else {
                i = i2 + 1;
            }
        }
        return -(i + 1);
    }

    public final Object removeAt(int i) {
        checkMutable();
        Object obj = ((ArrayEntry) this.array.remove(i)).value;
        // Refill the array with the smallest overflow entry
        if (!this.overflow.isEmpty()) {
            Iterator it = ensureOverflow().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.array.add(new ArrayEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            it.remove();
        }
        return obj;
    }

    public final void checkMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final int size() {
        return this.array.size() + this.overflow.size();
    }
}
