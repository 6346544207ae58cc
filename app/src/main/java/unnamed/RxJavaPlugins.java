/*
 * Each hook is a static volatile field, so a handler replaced on one thread is seen by others.
 * Every method reads its field once into a local, so a concurrent change cannot null it between
 * the check and the call. reportError routes errors to the handler, falling back to the current
 * thread's uncaught-exception handler. wrapError and wrapScheduleHook pass a value through the
 * matching hook, or return it unchanged when the hook is null.
 */
package unnamed;

/** Holds global hook handlers and applies them. */
public final class RxJavaPlugins {
    public static volatile DefaultErrorHandler errorHandler = new DefaultErrorHandler();
    public static volatile CreateHook createHook = new CreateHook();
    public static volatile StartHook startHook = new StartHook();
    public static volatile ReturnHook returnHook = new ReturnHook();
    public static volatile LiftHook liftHook = new LiftHook();
    public static volatile SubscribeErrorHook subscribeErrorHook = new SubscribeErrorHook();
    public static volatile ScheduleHook onScheduleHook = new ScheduleHook();
    public static volatile ErrorWrapper onErrorWrapper = new ErrorWrapper();
    public static volatile FlowableHook flowableHook = new FlowableHook();
    public static volatile CompletableHook completableHook = new CompletableHook();
    public static volatile ObservableHook observableHook = new ObservableHook();
    public static volatile SingleHook singleHook = new SingleHook();
    public static volatile MaybeHook maybeHook = new MaybeHook();
    public static volatile ParallelHook parallelHook = new ParallelHook();

    /**
     * With no handler the error goes straight to the uncaught-exception handler. If the handler
     * throws, its own exception and then the original error both reach that handler, since the
     * catch block does not return.
     */
    public static void reportError(Throwable err) {
        DefaultErrorHandler hook = errorHandler;
        if (hook != null) {
            try {
                hook.handle(err);
                return;
            } catch (Throwable pluginError) {
                System.err
                        .println("The onError handler threw an Exception. It shouldn't. => " + pluginError.getMessage());
                pluginError.printStackTrace();

                Thread currentThread = Thread.currentThread();
                // getUncaughtExceptionHandler falls back to the thread's group when no handler was
                // set on the thread.
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, pluginError);
            }
        }

        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, err);
    }

    public static Throwable wrapError(Throwable t) {
        final ErrorWrapper f = onErrorWrapper;

        if (f != null) {
            // The hook's result is cast back, so a hook must return a Throwable.
            return (Throwable) f.apply(t);
        }
        return t;
    }

    public static ScheduledAction wrapScheduleHook(ScheduledAction actionParam) {
        final ScheduleHook f = onScheduleHook;

        if (f != null) {
            return (ScheduledAction) f.apply(actionParam);
        }
        return actionParam;
    }
}
