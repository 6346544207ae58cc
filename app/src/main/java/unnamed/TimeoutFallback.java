/*
 * Callable that makes a new TimeoutException with no message on every call, so each timeout gets
 * its own error instance.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

/** Makes the error of a timed-out request. */
public final class TimeoutFallback implements Callable<Throwable> {
    @Override
    public final Throwable call() {
        return new TimeoutException();
    }
}
