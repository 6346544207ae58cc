/*
 * Shared reactive callbacks: a consumer and action that do nothing, and a consumer that turns any
 * error it receives into a thrown UnhandledErrorException.
 */
package unnamed;

public final class RxFunctions {

    /**
     * A single untyped instance can serve as a no-op for any element type.
     */
    public static final EmptyConsumer EMPTY_CONSUMER = new EmptyConsumer<>();


    public static final class EmptyConsumer<T0, T1, T2, T3, T4, T5, T6, T7, T8> implements ScheduledAction, ResultConsumer<T0> {
        @Override
        public final void call() {
        }

        @Override
        public final void accept(T0 t0) {
        }
    }

    /**
     * Enum singleton, so every use shares one instance.
     */
    public enum ErrorThrowingConsumer implements ResultConsumer<Throwable> {
        INSTANCE;

        @Override
        public final void accept(Throwable throwable) {
            throw new UnhandledErrorException(throwable);
        }
    }

}
