/*
 * Adapts a collector's emit to a three-argument function, so one shared instance can pass each
 * value and its continuation straight to the collector.
 */
package unnamed;

import kotlin.Unit;

    public final class ScopedRunner extends Lambda2 implements TriFunction<Collector<Object>, Object, Continuation<? super Unit>, Object> {
        public static final ScopedRunner INSTANCE = new ScopedRunner();

        @Override
        public final Object invoke(Collector<Object> receiver, Object value, Continuation<? super Unit> continuation) {
            // Returns emit's result unchanged, including any suspension marker.
            return receiver.emit(value, continuation);
        }
    }
