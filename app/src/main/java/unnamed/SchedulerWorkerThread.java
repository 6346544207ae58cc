/*
 * Before running anything the thread takes a permit from the owner's semaphore. exitWorker gives
 * the permit back, clears whichever owner slot held this thread and wakes threads waiting on
 * owner.threadLock. The cancelled flag makes exitWorker act once, even though both the early
 * return and the finally block call it. notifyLock cuts the idle wait short.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;

/**
 * Worker thread that runs queued tasks for a {@link TaskScheduler} and exits once its queue stays empty.
 */
public final class SchedulerWorkerThread extends Thread {
    public final TaskScheduler owner;
    /**
     * Set by exitWorker under owner.threadLock; once true, later exitWorker calls return before
     * releasing a second permit.
     */
    public boolean cancelled = false;
    public final BlockingQueue taskQueue;
    public final Object lock;

    public SchedulerWorkerThread(TaskScheduler owner, String name, BlockingQueue taskQueue) {
        super();
        this.owner = owner;
        Preconditions.checkNotNull(taskQueue);
        this.lock = new Object();
        this.taskQueue = taskQueue;
        setName(name);
    }

    /**
     * Wakes the thread from its 30 second idle wait on lock.
     */
    public void notifyLock() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public void exitWorker() {
        synchronized (owner.threadLock) {
            if (cancelled) {
                return;
            }
            owner.workerPermits.release();
            owner.threadLock.notifyAll();
            TaskScheduler scheduler = owner;
            // A thread matching neither slot is only logged, but its permit is still released and
            // cancelled is still set.
            if (this == scheduler.workerThread) {
                scheduler.workerThread = null;
            } else if (this == scheduler.networkThread) {
                scheduler.networkThread = null;
            } else {
                Logger2 logger = scheduler.service.logger;
                MeasurementService.checkInitialized(logger);
                logger.error.log("Current scheduler thread is neither worker nor network");
            }
            cancelled = true;
        }
    }

    public void handleInterrupt(InterruptedException interruptedException) {
        Logger2 logger = owner.service.logger;
        MeasurementService.checkInitialized(logger);
        logger.warn.log(String.valueOf(getName()).concat(" was interrupted"), interruptedException);
    }

    @Override
    public void run() {
        boolean acquired = false;
        // Interrupts during acquire are logged and the acquire is retried, so the thread never
        // runs tasks without a permit.
        while (!acquired) {
            try {
                owner.workerPermits.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                handleInterrupt(e);
            }
        }
        try {
            // The thread's starting priority, captured once and restored for each priority task.
            int schedulerThreadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
            PrioritizedTask task;
            do {
                while ((task = (PrioritizedTask) taskQueue.poll()) != null) {
                    // Non-priority tasks run at 10, the value Android uses for background threads;
                    // since the priority is set per task, a priority task after a background one
                    // gets the starting priority back.
                    android.os.Process.setThreadPriority(true != task.isPriority ? 10 : schedulerThreadPriority);
                    task.run();
                }
                synchronized (lock) {
                    // The thread waits only when the queue is empty under lock; the wait ends
                    // after 30000 ms, on notifyLock, or on interrupt.
                    if (taskQueue.peek() == null) {
                        try {
                            lock.wait(30000L);
                        } catch (InterruptedException e) {
                            handleInterrupt(e);
                        }
                    }
                }
                synchronized (owner.threadLock) {
                    // The final check and exitWorker run under owner.threadLock, and because
                    // monitors are reentrant the nested lock in exitWorker does not block.
                    if (taskQueue.peek() == null) {
                        exitWorker();
                        return;
                    }
                }
            }
            while (true);
        } finally {
            // Also runs when a task throws, so the permit is released and the slot cleared even
            // then; after the normal return it does nothing because cancelled is already true.
            exitWorker();
        }
    }
}
