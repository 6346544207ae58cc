/*
 * Merges and freezes primitive list fields that sit at a raw memory offset within objects.
 */
package unnamed;

import java.util.List;

public final class ListFieldAdapter extends SchemaBase {
    @Override
    public final void mergeLists(long j, Object obj, Object obj2) {
        List list;
        PrimitiveListMutable target = (PrimitiveListMutable) MemoryAccess.getObject(j, obj);
        PrimitiveListMutable source = (PrimitiveListMutable) MemoryAccess.getObject(j, obj2);
        int size = target.size();
        int size2 = source.size();
        // Items are appended only when both lists have some, and a read-only target is first
        // swapped for a mutable copy sized for both.
        if (size > 0 && size2 > 0) {
            if (!target.isModifiable()) {
                target = target.mutableCopyWithCapacity(size2 + size);
            }
            target.addAll(source);
        }
        // An empty target is replaced by the source list itself, so both objects then hold the
        // same list; for example, sizes 0 and 3 store the source.
        if (size > 0) {
            list = target;
        } else {
            list = source;
        }
        MemoryAccess.putObject(j, obj, list);
    }

    @Override
    public final void makeImmutable(long j, Object obj) {
        ((PrimitiveListMutable) MemoryAccess.getObject(j, obj)).makeImmutable();
    }
}
