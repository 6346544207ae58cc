package unnamed;

public final class ProducerFlow<T> extends BaseFlow<T> {
    public final BinaryCallback<ValueCollector<? super T>, Continuation<? super VoidResult>, Object> block;

    public ProducerFlow(SuspendBlock block) {
        // Unchecked cast through a raw type. block must take a collector and a continuation.
        this.block = (BinaryCallback<ValueCollector<? super T>, Continuation<? super VoidResult>, Object>) (BinaryCallback) block;
    }
}
