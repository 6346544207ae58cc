/*
 * Holds a lock-free queue as a chain of QueueSegment objects, starting with a segment of capacity
 * 8. The current segment lives in the volatile _cur field and is swapped only through
 * compare-and-set on CUR_UPDATER. addNode, close and removeFirst each work on the current segment.
 * When that segment cannot serve the call, they advance _cur to next() and loop.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.scheduling.Task;

public class LockFreeQueue<E> {
    /**
     * The updater names the field _cur by string, so renaming that field breaks the class at load
     * time.
     */
    public static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");
    private volatile Object _cur = new QueueSegment(8, false);

    public final boolean addNode(Task node) {
        while (true) {
            QueueSegment curQueue = (QueueSegment) _cur;
            int a = curQueue.add(node);
            // The result of add decides the next step: 0 means stored, 1 means advance to the next
            // segment and retry, and 2 makes addNode return false.
            if (a != 0) {
                if (a == 1) {
                    AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
                    QueueSegment next = curQueue.next();
                    // The loop stops once this thread has advanced _cur or another thread has
                    // already moved it off curQueue, so a segment that was already replaced is not
                    // advanced again.
                    while (!atomicReferenceFieldUpdater.compareAndSet(this, curQueue, next) && atomicReferenceFieldUpdater.get(this) == curQueue) {
                    }
                } else if (a == 2) {
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    public final void close() {
        while (true) {
            QueueSegment curQueue = (QueueSegment) _cur;
            // When close returns false, the loop advances to the next segment and tries again
            // there.
            if (!curQueue.close()) {
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
                QueueSegment next = curQueue.next();
                while (!atomicReferenceFieldUpdater.compareAndSet(this, curQueue, next) && atomicReferenceFieldUpdater.get(this) == curQueue) {
                }
            } else {
                return;
            }
        }
    }

    public final E removeFirst() {
        while (true) {
            QueueSegment curQueue = (QueueSegment) _cur;
            E element = (E) curQueue.poll();
            // RETRY means the segment must be replaced. Any other value is returned as the
            // element.
            if (element != QueueSegment.RETRY) {
                return element;
            }
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            QueueSegment next = curQueue.next();
            while (!atomicReferenceFieldUpdater.compareAndSet(this, curQueue, next) && atomicReferenceFieldUpdater.get(this) == curQueue) {
            }
        }
    }

    public final int size() {
        // Counts only the current segment.
        QueueSegment curQueue = (QueueSegment) _cur;
        return curQueue.size();
    }
}
