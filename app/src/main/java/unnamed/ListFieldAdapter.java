package unnamed;

import java.util.List;

public final class ListFieldAdapter extends SchemaBase {
    @Override
    public final void mergeList(long j, Object obj, Object obj2) {
        List list;
        PrimitiveListMutable target = (PrimitiveListMutable) UnsafeAccess.getObject(j, obj);
        PrimitiveListMutable source = (PrimitiveListMutable) UnsafeAccess.getObject(j, obj2);
        int size = target.size();
        int size2 = source.size();
        if (size > 0 && size2 > 0) {
            if (!target.isMutable()) {
                target = target.copyWithCapacity(size2 + size);
            }
            target.addAll(source);
        }
        if (size > 0) {
            list = target;
        } else {
            list = source;
        }
        UnsafeAccess.putObject(j, obj, list);
    }

    @Override
    public final void clearList(long j, Object obj) {
        ((PrimitiveListMutable) UnsafeAccess.getObject(j, obj)).makeImmutable();
    }
}
