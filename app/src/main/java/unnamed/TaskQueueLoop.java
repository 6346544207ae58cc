/*
 * Single-thread event loop: enqueue and schedule add work under the loop's own lock and unpark the
 * loop thread, and processNextEvent, called by that thread, moves due delayed tasks into the ready
 * queue, runs one task outside the lock and returns how long to wait before calling again.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.PriorityQueue;
import java.util.concurrent.locks.LockSupport;

/**
 * An event loop with a queue of tasks and a queue of tasks scheduled for a time.
 */
public abstract class TaskQueueLoop extends ThreadTask {
    /**
     * Ready tasks in FIFO order; only touched while holding this.
     */
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    /**
     * Delayed tasks ordered by nanoTime, earliest first; only touched while holding this.
     */
    private final PriorityQueue<ScheduledTask> delayed = new PriorityQueue<>();

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        enqueue(runnable);
    }

    public void enqueue(Runnable task) {
        synchronized (this) {
            queue.add(task);
        }
        // Unparked after the lock is released; waking the thread makes it look at the queues
        // again.
        LockSupport.unpark(getThread());
    }

    /**
     * Runs task once System.nanoTime() reaches its nanoTime; now is the caller's current time.
     */
    public void schedule(long now, ScheduledTask task) {
        // now is not used; the task's own nanoTime decides when it becomes due.
        synchronized (this) {
            delayed.add(task);
        }
        LockSupport.unpark(getThread());
    }

    /**
     * Runs one due task; returns nanoseconds until the next task is due, Long.MAX_VALUE when none is.
     */
    public long processNextEvent() {
        Runnable task;
        long wait = Long.MAX_VALUE;
        synchronized (this) {
            long now = System.nanoTime();
            // Example: now 100 with delayed tasks at 90 and 150: the 90 task moves to queue, the
            // 150 one stays.
            while (!delayed.isEmpty() && delayed.peek().nanoTime <= now) {
                queue.add(delayed.poll());
            }
            // Only one task runs per call, so anything else ready waits for the next call.
            task = queue.poll();
            if (!queue.isEmpty()) {
                // More ready work means the caller should call again at once.
                wait = 0;
            } else if (!delayed.isEmpty()) {
                // Continuing the example, the queue is empty after the poll, so wait is 150 - 100
                // = 50.
                wait = delayed.peek().nanoTime - now;
            }
        }
        if (task != null) {
            // Runs outside the synchronized block, so other threads can add work while the task
            // runs.
            task.run();
        }
        return wait;
    }

    public abstract static class ScheduledTask implements Runnable, Comparable<ScheduledTask> {
        public final long nanoTime;

        public ScheduledTask(long nanoTime) {
            this.nanoTime = nanoTime;
        }

        @Override
        public int compareTo(ScheduledTask other) {
            // Long.compare avoids the overflow that subtracting two nanoTime values could cause.
            return Long.compare(nanoTime, other.nanoTime);
        }
    }
}
