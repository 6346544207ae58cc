/*
 * Hands out schedulers built on a fixed set of single-thread workers. builder picks a pool worker
 * round-robin and wraps it in a PoolWorker, which schedules through that worker and records each
 * handle, so its unsubscribe cancels only its own tasks. The pool sits in an AtomicReference and
 * is read once per builder call.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A fixed pool of one-thread workers. Each builder takes the next pool worker round-robin;
 * unsubscribing a builder cancels only the actions scheduled through it.
 */
public final class ExecutorHolder extends TimeoutScheduler {
    /**
     * Shut down as the class loads, so it hands back every action already unsubscribed; it stands
     * in when the pool has no workers.
     */
    public static final EventLoopWorker shutdownWorker = new EventLoopWorker("RxShutdown");

    static {
        shutdownWorker.unsubscribe();
    }

    public final AtomicReference<Pool> pool;

    public ExecutorHolder(String name, int size) {
        this.pool = new AtomicReference<>(new Pool(name, size));
    }

    @Override
    public final Builder builder() {
        Pool pool = this.pool.get();
        // With size 3, counter values 0, 1, 2 and 3 pick workers 0, 1, 2 and 0.
        EventLoopWorker worker = pool.size == 0 ? shutdownWorker : pool.workers[(int) (pool.counter++ % pool.size)];
        return new PoolWorker(worker);
    }

    public static final class Pool {
        public final int size;
        public final EventLoopWorker[] workers;
        public long counter;

        public Pool(String name, int size) {
            this.size = size;
            this.workers = new EventLoopWorker[size];
            for (int i = 0; i < size; i++) {
                workers[i] = new EventLoopWorker(name);
            }
        }
    }

    public static final class PoolWorker extends Builder {
        public final EventLoopWorker worker;
        /**
         * Holds only the handles made through this builder; after unsubscribe the worker's thread
         * keeps running for other builders.
         */
        public final SubscriptionList tasks = new SubscriptionList();

        public PoolWorker(EventLoopWorker worker) {
            this.worker = worker;
        }

        @Override
        public final CancelHandle schedule(ScheduledAction action) {
            return scheduleDelayed(action, 0L, TimeUnit.NANOSECONDS);
        }

        @Override
        public final CancelHandle scheduleDelayed(ScheduledAction action, long delayTime, TimeUnit unit) {
            CancelHandle task = worker.scheduleActual(action, delayTime, unit);
            tasks.add(task);
            return task;
        }

        @Override
        public final void unsubscribe() {
            tasks.unsubscribe();
        }
    }
}
