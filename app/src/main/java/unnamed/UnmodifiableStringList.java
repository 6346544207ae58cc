/*
 * Read-only wrapper that sends every read to the wrapped ListViewWrapper; AbstractList supplies
 * add, set and remove, which throw UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * A read-only view of a LazyStringArrayList.
 */
public final class UnmodifiableStringList extends AbstractList implements ListViewWrapper {
    public final ListViewWrapper list;

    public UnmodifiableStringList(ListViewWrapper list) {
        this.list = list;
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public List asPlainList() {
        return list.asPlainList();
    }

    @Override
    public Object getItem(int index) {
        return list.getItem(index);
    }

    @Override
    public ListViewWrapper unmodifiable() {
        // Already read-only, so it returns itself instead of wrapping again.
        return this;
    }
}
