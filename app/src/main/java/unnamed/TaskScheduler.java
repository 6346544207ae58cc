package unnamed;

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

    public TaskScheduler(MeasurementService service) {
        this.service = service;
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
