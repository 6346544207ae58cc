/*
 * Collects callbacks under a lock and later hands one result to every queued callback in turn. The
 * draining flag stops a second drain from starting while one is running. Callbacks run outside the
 * lock, so a callback may enqueue more, and those are delivered in the same drain.
 */
package unnamed;

import java.util.ArrayDeque;

import javax.annotation.concurrent.GuardedBy;

public final class AsyncQueue {
    @GuardedBy("mLock")
    public ArrayDeque<Callback> queue;
    public final Object lock = new Object();
    @GuardedBy("mLock")
    public boolean draining;


    public final void enqueue(Callback callback) {
        synchronized (this.lock) {
            if (this.queue == null) {
                this.queue = new ArrayDeque<>();
            }
            this.queue.add(callback);
        }
    }

    public final void drain(AsyncResult result) {
        synchronized (this.lock) {
            if (this.queue == null || this.draining) {
                return;
            }
            this.draining = true;
        }
        while (true) {
            Callback poll;
            synchronized (this.lock) {
                poll = this.queue.poll();
                // Clearing draining while still holding the lock on an empty poll means a callback
                // enqueued after this point waits for the next drain call.
                if (poll == null) {
                    this.draining = false;
                    return;
                }
            }
            poll.onResult(result);
        }
    }
}
