/*
 * Keeps two independent limits for blocking I/O: a timeout length in nanoseconds and an optional
 * absolute deadline on the System.nanoTime clock. The setters return this, so calls can be
 * chained. checkInterrupted is the only method that enforces anything, and it checks interruption
 * before the deadline.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * How long an I/O operation may wait (timeout) and the time by which it must end (deadline).
 */
public class IoTimeout {
    /**
     * Guards deadlineNanoTime: clearDeadline resets only this flag and leaves the old deadline
     * value stale.
     */
    private boolean hasDeadline;
    private long deadlineNanoTime;
    private long timeoutNanos;

    public IoTimeout setTimeout(long timeout, TimeUnit unit) {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout < 0: " + timeout);
        }
        // Stored in nanoseconds whatever unit is given; a negative timeout is rejected first.
        timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    public boolean hasDeadline() {
        return hasDeadline;
    }

    public long deadlineNanos() {
        // Reading a deadline that was never set, or was cleared, throws instead of returning a
        // stale value.
        if (!hasDeadline) {
            throw new IllegalStateException("No deadline");
        }
        return deadlineNanoTime;
    }

    public IoTimeout setDeadlineNanos(long deadlineNanoTime) {
        // The value is an absolute nanoTime reading, not a duration.
        this.hasDeadline = true;
        this.deadlineNanoTime = deadlineNanoTime;
        return this;
    }

    public IoTimeout clearTimeout() {
        // A cleared timeout is stored as zero.
        timeoutNanos = 0;
        return this;
    }

    public IoTimeout clearDeadline() {
        hasDeadline = false;
        return this;
    }

    /**
     * Throws when the thread was interrupted or the deadline has passed.
     */
    public void checkInterrupted() throws InterruptedIOException {
        if (Thread.interrupted()) {
            // Thread.interrupted clears the flag, so it is set again to let code higher up still
            // see the interrupt.
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
        // Subtracting instead of comparing keeps the test correct when nanoTime wraps. For
        // example, a deadline 1 ns in the past gives -1, which throws.
        if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }
}
