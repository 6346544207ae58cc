/*
 * Exposes the shared ScopedRunner instance as a three-argument function.
 */
package unnamed;

import kotlin.Unit;

    public final class CoroutineTasks {
        public static final TriFunction<Collector<Object>, Object, Continuation<? super Unit>, Object> SCOPE_RUNNER = ScopedRunner.INSTANCE;
    }
