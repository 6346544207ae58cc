/*
 * Static helper; the context argument plays no part in where the exception goes.
 */
package unnamed;

public final class ExceptionHandlers {
    /**
     * Passes an exception no one handled to the current thread's uncaught-exception handler.
     */
    public static void handleUncaught(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        // When no handler was set on the thread, Java returns its thread group, which passes the
        // exception on to the default handler or prints the stack trace.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
