/*
 * A bounded circular buffer guarded by its own monitor. Once it is full it freezes, after which
 * add answers 1 and poll answers RETRY, sending callers to next(). next() copies the remaining
 * elements in order into a segment of double capacity. Closing is refused on a frozen segment;
 * otherwise the closed flag carries into the copy.
 */
package unnamed;

/**
 * One fixed-size segment of LockFreeQueue. A full segment freezes and hands its remaining
 * elements to next(), a segment twice its size; a closed one accepts nothing more.
 */
public final class QueueSegment {
    /**
     * A sentinel that lets callers tell a frozen segment apart from an empty one, which returns
     * null.
     */
    public static final Object RETRY = new Object();
    private final Object[] items;
    /**
     * Copied unchanged into each next segment.
     */
    private final boolean singleConsumer;
    private int head;
    private int count;
    private boolean frozen;
    private boolean closed;
    private QueueSegment next;

    public QueueSegment(int capacity, boolean singleConsumer) {
        this.items = new Object[capacity];
        this.singleConsumer = singleConsumer;
    }

    /**
     * 0 when added, 1 when this segment is frozen, 2 when the queue is closed.
     */
    public synchronized int add(Object element) {
        if (closed) {
            return 2;
        }
        // Freezing is one-way, since nothing here clears frozen. For example, with capacity 4 and
        // 4 items held, the fifth add sets frozen and returns 1.
        if (frozen || count == items.length) {
            frozen = true;
            return 1;
        }
        // Writes to the slot after the last element, wrapping around. For example, head 3, count 2
        // and capacity 4 write to slot 1.
        items[(head + count++) % items.length] = element;
        return 0;
    }

    public synchronized Object poll() {
        // A frozen segment hands out nothing, even elements it still stores; those are read from
        // next() instead.
        if (frozen) {
            return RETRY;
        }
        if (count == 0) {
            return null;
        }
        Object element = items[head];
        items[head] = null;
        head = (head + 1) % items.length;
        count--;
        return element;
    }

    /**
     * False when the segment is frozen, so the caller closes the next one instead.
     */
    public synchronized boolean close() {
        if (frozen) {
            return false;
        }
        closed = true;
        return true;
    }

    public synchronized QueueSegment next() {
        frozen = true;
        if (next == null) {
            // The next segment is built only once, and later calls return the same one. Elements
            // are laid out from slot 0 there, and since a frozen segment accepts no adds, the copy
            // is complete.
            next = new QueueSegment(items.length * 2, singleConsumer);
            for (int i = 0; i < count; i++) {
                next.items[i] = items[(head + i) % items.length];
            }
            next.count = count;
            next.closed = closed;
        }
        return next;
    }

    public synchronized int size() {
        return count;
    }
}
