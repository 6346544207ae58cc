/*
 * A task queue loop bound to one thread, given at construction, which getThread reports.
 */
package unnamed;

/**
 * The event loop of a thread that runs its own tasks.
 */
public final class BlockingThreadLoop extends TaskQueueLoop {
    public final Thread thread;

    public BlockingThreadLoop(Thread thread) {
        this.thread = thread;
    }

    @Override
    public Thread getThread() {
        return thread;
    }
}
