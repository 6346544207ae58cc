/*
 * One eagerly built instance holds both schedulers; io() reaches its scheduler through INSTANCE.
 */
package unnamed;

/** The shared schedulers: computation has one thread per processor; io gives each worker its own thread. */
public final class Schedulers {
    public static final Schedulers INSTANCE = new Schedulers();

    /**
     * Sized from availableProcessors once, when INSTANCE is built; later changes in the processor
     * count are not picked up.
     */
    public final ExecutorHolder computation = new ExecutorHolder("RxComputation", Runtime.getRuntime().availableProcessors());
    public final TimeoutScheduler io = new TimeoutScheduler() {
        @Override
        public Builder builder() {
            return new EventLoopWorker("RxIo");
        }
    };

    public static Schedulers getInstance() {
        return INSTANCE;
    }

    public static TimeoutScheduler io() {
        return INSTANCE.io;
    }
}
