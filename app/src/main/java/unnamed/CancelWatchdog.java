/*
 * Starts a thread at construction that waits up to timeoutMillis on a one-count latch. If the
 * latch is not counted down in time, or the wait is interrupted, the thread cancels the target and
 * sets timedOut. The target is held weakly, so a target that has already been collected is not
 * cancelled.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class CancelWatchdog extends Thread {
    public final WeakReference<Cancellable> target;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    public boolean timedOut;

    public CancelWatchdog(Cancellable target, long timeoutMillis) {
        this.target = new WeakReference<>(target);
        this.timeoutMillis = timeoutMillis;
        // Counting this latch down before the timeout is what lets run end without cancelling.
        this.latch = new CountDownLatch(1);
        this.timedOut = false;
        // Because the thread starts in the constructor, the timeout is measured from creation.
        start();
    }

    @Override
    public final void run() {
        try {
            if (!this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                Cancellable target = this.target.get();
                if (target != null) {
                    target.cancel();
                    this.timedOut = true;
                }
            }
        } catch (InterruptedException e) {
            Cancellable target2 = this.target.get();
            if (target2 != null) {
                target2.cancel();
                this.timedOut = true;
            }
        }
    }
}
