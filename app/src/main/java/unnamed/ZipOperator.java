/*
 * Combiner that ignores its first argument and returns the second source unchanged when the
 * computation scheduler is DirectScheduler.INSTANCE. Otherwise it wraps the source in a
 * ScheduledSource bound to that scheduler.
 */
package unnamed;

public final class ZipOperator implements Combiner {

    @Override
    public final Object apply(Object t1, Object t2) {
        EventStream.Source source = (EventStream.Source) t2;
        TimeoutScheduler computationScheduler = Schedulers.getInstance().computation;
        if (computationScheduler == DirectScheduler.INSTANCE) {
            return source;
        } else {
            ScheduledSource scheduled = new ScheduledSource<>(source, computationScheduler);
            // getClass only null-checks the scheduler before it is passed on.
            computationScheduler.getClass();
            return new SchedulerBoundSource<>(scheduled, computationScheduler);
        }
    }
}
