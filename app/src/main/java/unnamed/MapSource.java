/*
 * An operator that maps each value from an upstream source into a child subscriber. accept builds
 * an intermediate subscriber, registers it on the child so the child's unsubscription reaches it,
 * and then subscribes it to the source's onSubscribe.
 */
package unnamed;

/** Signals the mapper's result for the source's value; a mapper that throws signals the error. */
public final class MapSource<T, R> implements EventStream.Source<R> {
    public final BitmapHolder<T> source;
    public final Mapper<? super T, ? extends R> mapper;

    public MapSource(BitmapHolder<T> source, Mapper<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final void accept(final Subscriber<? super R> child) {
        Subscriber<T> parent = new Subscriber<T>() {
            // Set by the first error. After that, values are dropped and any later error goes to
            // RxJavaPlugins.reportError instead of the child.
            boolean done;

            @Override
            public void onNext(T value) {
                if (done) {
                    return;
                }
                R result;
                try {
                    result = mapper.apply(value);
                } catch (Throwable e) {
                    // A mapper failure ends the stream through onError, so the child gets one
                    // error and no more values.
                    onError(e);
                    return;
                }
                child.onNext(result);
            }

            @Override
            public void onError(Throwable error) {
                if (done) {
                    RxJavaPlugins.reportError(error);
                    return;
                }
                done = true;
                child.onError(error);
            }
        };
        // The parent is added to the child before subscribing, so the child already holds it if
        // the source emits during the accept call.
        child.add(parent);
        source.onSubscribe.accept(parent);
    }
}
