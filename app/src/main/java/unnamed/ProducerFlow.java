/*
 * Flow that keeps a suspend block, cast through the raw callback type to a function of collector
 * and continuation; the cast is unchecked.
 */
package unnamed;

import kotlin.Unit;

public final class ProducerFlow<T> extends BaseFlow<T> {
    public final BinaryCallback<Collector<? super T>, Continuation<? super Unit>, Object> block;

    public ProducerFlow(SuspendBlock block) {
        this.block = (BinaryCallback<Collector<? super T>, Continuation<? super Unit>, Object>) (BinaryCallback) block;
    }
}
