/*
 * accept puts a parent subscriber between the source and the child. Values pass straight through,
 * and an error is mapped to a value that the child then gets as onNext.
 */
package unnamed;

/** Turns the source's error into a value: the one that resumeFunction returns for it. */
public final class ErrorReturnSource<T> implements EventStream.Source<T> {
    public final EventStream.Source<T> source;
    public final Mapper<Throwable, ? extends T> resumeFunction;

    public ErrorReturnSource(EventStream.Source<T> source, Mapper<Throwable, ? extends T> resumeFunction) {
        this.source = source;
        this.resumeFunction = resumeFunction;
    }

    @Override
    public final void accept(final Subscriber<? super T> child) {
        Subscriber<T> parent = new Subscriber<T>() {
            @Override
            public void onNext(T value) {
                child.onNext(value);
            }

            @Override
            public void onError(Throwable error) {
                // If resumeFunction itself throws, that new throwable goes to the child's onError
                // and the original error is dropped.
                T value;
                try {
                    value = resumeFunction.apply(error);
                } catch (Throwable e) {
                    child.onError(e);
                    return;
                }
                // The mapped value is the child's last onNext from this subscriber; nothing
                // follows it here.
                child.onNext(value);
            }
        };
        // parent is added to the child before the source starts, so the child already holds it
        // when the first signal can arrive.
        child.add(parent);
        source.accept(parent);
    }
}
