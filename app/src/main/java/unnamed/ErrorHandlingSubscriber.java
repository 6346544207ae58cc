/*
 * A coroutine that hands any exception it receives to the uncaught-exception handler for its
 * context, then returns true.
 */
package unnamed;

import kotlin.Unit;

public class ErrorHandlingSubscriber extends CoroutineBase<Unit> {
    public ErrorHandlingSubscriber(CoroutineContext jobContext, boolean z) {
        super(jobContext, z);
    }

    @Override
    public final boolean handleException(Throwable th) {
        ExceptionHandlers.handleUncaught(context, th);
        return true;
    }
}
