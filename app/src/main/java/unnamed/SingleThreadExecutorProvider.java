/*
 * Each get call creates a new single-thread executor wrapped in ExecutorWrapper. Holder.INSTANCE
 * shares the provider, not the executor, so callers who need one executor must keep the returned
 * object.
 */
package unnamed;

import java.util.concurrent.Executors;

public final class SingleThreadExecutorProvider implements InstanceSource {

    @Override
    public final Object get() {
        return new ExecutorWrapper(Executors.newSingleThreadExecutor());
    }

    public static final class Holder {

        public static final SingleThreadExecutorProvider INSTANCE = new SingleThreadExecutorProvider();
    }
}
