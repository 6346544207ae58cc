package unnamed;

public final class ErrorUtils {

    /** Signals a failure of onNext to the subscriber, with the value noted on the error. */
    public static void throwOrReport(Throwable error, Subscriber<?> subscriber, Object value) {
        // The value rides along as a suppressed exception, so the error keeps its own type and
        // stack trace; a null value shows as "null".
        error.addSuppressed(new IllegalStateException("OnError while emitting onNext value: " + value));
        subscriber.onError(error);
    }
}
