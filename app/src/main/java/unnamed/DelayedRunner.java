/*
 * Bundles an action, a delay in milliseconds and a Handler for running the action later, with
 * flags recording whether a run is pending and whether one has finished.
 */
package unnamed;

import android.os.Handler;

public final class DelayedRunner {
    /**
     * The no-argument Handler binds to the creating thread's Looper, so instances must be built on
     * a thread that has one.
     */
    public final Handler handler = new Handler();
    public final Runnable action;
    public final int delayMillis;
    /**
     * The action runs before the flags change, so if it throws, pending stays as it was and ran
     * stays false.
     */
    public final Runnable resetTask = new Runnable() {
        @Override
        public final void run() {
            DelayedRunner.this.action.run();
            DelayedRunner.this.pending = false;
            DelayedRunner.this.ran = true;
        }
    };

    public boolean pending;
    public boolean ran;

    public DelayedRunner(int delayMillis, com.appeaser.deckview.views.b action) {
        this.delayMillis = delayMillis;
        this.action = action;
    }
}
