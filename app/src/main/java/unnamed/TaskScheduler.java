/*
 * Owns the worker thread that runs posted runnables: post wraps each one in a PrioritizedTask,
 * adds it to a priority queue, and under threadLock either starts the worker when workerThread is
 * null or wakes the existing one.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Worker and network threads of the measurement service, two at most.
 */
public final class TaskScheduler {
    public static final AtomicLong taskCounter = new AtomicLong(Long.MIN_VALUE);
    public final MeasurementService service;
    public final Object threadLock = new Object();
    public final Semaphore workerPermits = new Semaphore(2);
    public SchedulerWorkerThread workerThread;
    public SchedulerWorkerThread networkThread;
    /**
     * Handed to the worker thread at construction; post adds to it and the worker takes from it in
     * priority order.
     */
    public final PriorityBlockingQueue workerQueue = new PriorityBlockingQueue();

    public TaskScheduler(MeasurementService service) {
        this.service = service;
    }

    /**
     * Queues the runnable for the worker thread, starting the thread if it has exited or never
     * started.
     */
    public void post(Runnable runnable) {
        // threadLock makes the null check and the start of workerThread one step, so two
        // concurrent posts cannot start two worker threads.
        synchronized (threadLock) {
            workerQueue.add(new PrioritizedTask(this, runnable, false, "Task exception on worker thread"));
            if (workerThread == null) {
                workerThread = new SchedulerWorkerThread(this, "Measurement Worker", workerQueue);
                workerThread.start();
            } else {
                // The thread already exists, so it only needs waking to take the new task.
                workerThread.notifyLock();
            }
        }
    }

    public void checkOnWorkerThread() {
        // Compares by identity with workerThread, so it throws when no post has started the thread
        // yet.
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
