/*
 * Wraps a lock-free linked-list node; toString renders it as Removed[node].
 */
package unnamed;

public final class RemovedMarker {
    public final kotlinx.coroutines.internal.LockFreeLinkedListNode cause;

    @Override
    public final String toString() {
        return "Removed[" + this.cause + "]";
    }

    public RemovedMarker(kotlinx.coroutines.internal.LockFreeLinkedListNode cause) {
        this.cause = cause;
    }
}
