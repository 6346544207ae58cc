/*
 * Pairs an Intent with a one-shot latch, so that another thread can wait until finish is called.
 */
package unnamed;

import android.content.Intent;

import java.util.concurrent.CountDownLatch;

public final class IntentTask {
    public final Intent intent;
    /**
     * The count of 1 means a single finish releases every thread waiting on done; further calls
     * change nothing.
     */
    public final CountDownLatch done = new CountDownLatch(1);

    public IntentTask(Intent intent) {
        this.intent = intent;
    }

    public void finish() {
        done.countDown();
    }
}
