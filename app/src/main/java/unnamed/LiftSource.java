/*
 * Subscribes a child to source through an operator that turns the child into a parent subscriber.
 * RxJavaPlugins.liftHook is read on every subscribe and, when set, may replace the operator.
 * Errors thrown while subscribing the parent are passed to the parent's onError instead of to the
 * caller.
 */
package unnamed;

/**
 * Subscribes to source with the subscriber that operator makes from the child. The lift hook may
 * replace the operator.
 */
public final class LiftSource<T, R> implements EventStream.Source<R> {
    public final EventStream.Source<T> source;
    public final Mapper<Subscriber<? super R>, Subscriber<? super T>> operator;

    public LiftSource(EventStream.Source<T> source, Mapper<Subscriber<? super R>, Subscriber<? super T>> operator) {
        this.source = source;
        this.operator = operator;
    }

    @Override
    public final void accept(Subscriber<? super R> child) {
        Mapper<Subscriber<? super R>, Subscriber<? super T>> op = operator;
        // Read each time, so a hook installed later applies to later subscriptions.
        LiftHook hook = RxJavaPlugins.liftHook;
        if (hook != null) {
            op = (Mapper<Subscriber<? super R>, Subscriber<? super T>>) hook.apply(op);
        }
        // This call sits outside the try, so an exception from the operator itself reaches the
        // caller of accept.
        Subscriber<? super T> parent = op.apply(child);
        try {
            source.accept(parent);
        } catch (Throwable e) {
            parent.onError(e);
        }
    }
}
