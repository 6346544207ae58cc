/*
 * Handles list fields stored at a raw offset inside a message object, reading and writing them
 * through MemoryAccess. makeImmutable either freezes the stored list in place or writes back a
 * read-only replacement. mergeLists makes the target list writable and sized for the incoming
 * elements, then appends the other message's list. Both methods branch on the list kind:
 * ListViewWrapper, primitive random-access lists, lists already wrapped as unmodifiable, and any
 * other list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldSchemaFull extends SchemaBase {
    /**
     * Class of the wrapper Collections.unmodifiableList returns for an empty list;
     * isAssignableFrom against it detects lists already wrapped that way.
     */
    public static final Class unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final void makeImmutable(long offset, Object message) {
        List list = (List) MemoryAccess.getObject(offset, message);
        List unmodifiableList;
        if (list instanceof ListViewWrapper) {
            unmodifiableList = ((ListViewWrapper) list).unmodifiable();
        } else {
            Class<?> cls = list.getClass();
            if (!unmodifiableListClass.isAssignableFrom(cls)) {
                if (list instanceof RandomAccessList) {
                    if (list instanceof PrimitiveListMutable) {
                        PrimitiveListMutable primitiveListMutable = (PrimitiveListMutable) list;
                        // Freezing in place keeps the same object in the field, so no write-back
                        // is needed; a list already frozen is left as it is.
                        if (primitiveListMutable.isModifiable()) {
                            primitiveListMutable.makeImmutable();
                            return;
                        }
                        return;
                    }
                }
                // Any other list, including a RandomAccessList that isn't a PrimitiveListMutable,
                // is wrapped in a read-only view and written back below.
                unmodifiableList = Collections.unmodifiableList(list);
            } else {
                // Already an unmodifiable wrapper, so the field is left untouched.
                return;
            }
        }
        MemoryAccess.putObject(offset, message, unmodifiableList);
    }

    @Override
    public final void mergeLists(long offset, Object message, Object other) {
        List otherList = (List) MemoryAccess.getObject(offset, other);
        int size = otherList.size();
        List list = (List) MemoryAccess.getObject(offset, message);
        // An empty target is replaced by a new writable list of the matching kind, presized to the
        // other list's size.
        if (list.isEmpty()) {
            if (list instanceof ListViewWrapper) {
                list = new LazyStringArrayList(size);
            } else if ((list instanceof RandomAccessList) && (list instanceof PrimitiveListMutable)) {
                list = ((PrimitiveListMutable) list).mutableCopyWithCapacity(size);
            } else {
                list = new ArrayList(size);
            }
            MemoryAccess.putObject(offset, message, list);
        } else {
            Class<?> cls = list.getClass();
            // A read-only wrapper is copied into an ArrayList with room for both lists, and that
            // copy becomes the field's value.
            if (unmodifiableListClass.isAssignableFrom(cls)) {
                ArrayList arrayList = new ArrayList(list.size() + size);
                arrayList.addAll(list);
                MemoryAccess.putObject(offset, message, arrayList);
                list = arrayList;
            } else if (list instanceof UnmodifiableStringList) {
                LazyStringArrayList lazyStringArrayList = new LazyStringArrayList(list.size() + size);
                // The new list is empty here, so the insert position is 0 and the old strings are
                // copied in order.
                lazyStringArrayList.addAll(lazyStringArrayList.size(), (UnmodifiableStringList) list);
                MemoryAccess.putObject(offset, message, lazyStringArrayList);
                list = lazyStringArrayList;
            } else if ((list instanceof RandomAccessList) && (list instanceof PrimitiveListMutable)) {
                PrimitiveListMutable primitiveListMutable = (PrimitiveListMutable) list;
                // A frozen primitive list is swapped for a writable copy with room for both; a
                // writable one is appended to directly.
                if (!primitiveListMutable.isModifiable()) {
                    list = primitiveListMutable.mutableCopyWithCapacity(list.size() + size);
                    MemoryAccess.putObject(offset, message, list);
                }
            }
        }
        // When the target was empty, mergedSize is 0, so the field ends up holding the other
        // message's list object itself, replacing the presized list stored above. For example, an
        // empty target merged with [a, b] leaves both messages referring to one list, while a
        // target [x] merged with [a, b] becomes [x, a, b].
        int mergedSize = list.size();
        int otherSize = otherList.size();
        if (mergedSize > 0 && otherSize > 0) {
            list.addAll(otherList);
        }
        if (mergedSize > 0) {
            otherList = list;
        }
        MemoryAccess.putObject(offset, message, otherList);
    }

}
