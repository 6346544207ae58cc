/*
 * Presents an IoTimeout that forwards each overridden call to the object in delegate, so behavior
 * follows whatever delegate holds at call time. Results come straight from the delegate, so
 * setters and clears return whatever it returns rather than this wrapper, and chained calls then
 * act on that object directly.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public final class DelegatingTimeout extends IoTimeout {

    /**
     * Not final: reassigning it redirects all later calls.
     */
    public IoTimeout delegate;

    public DelegatingTimeout(IoTimeout delegate) {
        // A null delegate is rejected here, before any call could forward to it.
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    @Override // unnamed.IoTimeout
    public final IoTimeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override // unnamed.IoTimeout
    public final IoTimeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override // unnamed.IoTimeout
    public final long deadlineNanos() {
        return this.delegate.deadlineNanos();
    }

    @Override // unnamed.IoTimeout
    public final IoTimeout setDeadlineNanos(long deadline) {
        return this.delegate.setDeadlineNanos(deadline);
    }

    @Override // unnamed.IoTimeout
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override // unnamed.IoTimeout
    public final void checkInterrupted() throws InterruptedIOException {
        this.delegate.checkInterrupted();
    }

    @Override // unnamed.IoTimeout
    public final IoTimeout setTimeout(long timeout, TimeUnit timeUnit) {
        return this.delegate.setTimeout(timeout, timeUnit);
    }
}
