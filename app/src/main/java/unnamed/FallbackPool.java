/*
 * Shared dispatcher that ignores the context: every runnable goes to the JVM-wide common
 * ForkJoinPool, whose threads other code uses too.
 */
package unnamed;

import java.util.concurrent.ForkJoinPool;

/**
 * Dispatches to the common ForkJoinPool; used when the coroutine scheduler is turned off.
 */
public final class FallbackPool extends CloseableKey {
    public static final FallbackPool INSTANCE = new FallbackPool();

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        ForkJoinPool.commonPool().execute(runnable);
    }
}
