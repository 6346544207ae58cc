/*
 * Entry-set view over a SortedArrayMap in which every operation reads or writes the map directly,
 * so changes show up on both sides. An entry counts as present when its key maps to the same
 * value, compared by identity or equals. add and remove both rely on that check.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends AbstractSet {
    public final SortedArrayMap map;

    public MapEntrySet(SortedArrayMap map) {
        this.map = map;
    }

    @Override
    public boolean add(Object entryObj) {
        Map.Entry entry = (Map.Entry)entryObj;
        // An entry whose value already matches returns false untouched; any other entry is passed
        // to putEntry with its key cast to Comparable.
        if (!this.contains(entry)) {
            Comparable key = (Comparable)entry.getKey();
            Object val = entry.getValue();
            this.map.putEntry(key, val);
            return true;
        }
        return false;
    }

    @Override
    public boolean contains(Object entryObj) {
        Map.Entry entry = (Map.Entry)entryObj;
        Object key = entry.getKey();
        Object existing = this.map.get(key);
        Object val = entry.getValue();

        boolean isSame;
        if (existing == val) {
            isSame = true;
        } else if (existing != null && existing.equals(val)) {
            isSame = true;
        } else {
            isSame = false;
        }
        return isSame;
    }

    @Override
    public Iterator iterator() {
        return new EntryIterator(this.map);
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean remove(Object entryObj) {
        Map.Entry entry = (Map.Entry)entryObj;
        boolean found = this.contains(entry);
        boolean removed;
        if (found) {
            // Removal by key happens only after contains has confirmed the value, so a matching
            // key with a different value leaves the map unchanged.
            this.map.remove(entry.getKey());
            removed = true;
        } else {
            removed = false;
        }
        return removed;
    }
}
