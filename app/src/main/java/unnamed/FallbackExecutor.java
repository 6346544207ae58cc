/*
 * Runs TaskQueueLoop's events on one shared daemon thread, which getThread creates and starts the
 * first time it is asked for.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

/**
 * Event loop on its own daemon thread, started with the first task.
 */
public final class FallbackExecutor extends TaskQueueLoop implements Runnable {
    public static final FallbackExecutor INSTANCE = new FallbackExecutor();
    private Thread thread;

    @Override
    public synchronized Thread getThread() {
        // The method is synchronized, so concurrent first calls still start only one thread.
        if (thread == null) {
            thread = new Thread(this, "kotlinx.coroutines.DefaultExecutor");
            thread.setDaemon(true);
            thread.start();
        }
        return thread;
    }

    @Override
    public void run() {
        while (true) {
            long wait = processNextEvent();
            // processNextEvent returns the nanoseconds to wait. Zero or less loops again at once,
            // and parkNanos may return early if the thread is unparked.
            if (wait > 0) {
                LockSupport.parkNanos(this, wait);
            }
        }
    }
}
