/*
 * A singleton scheduler whose workers run actions on the main looper through Android messages.
 * builder makes a LooperWorker over a new main-looper Handler. schedule and scheduleDelayed wrap
 * each action in a ScheduledRunnable and queue it as a message, and the worker's unsubscribe drops
 * every pending message it queued.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

/** Runs actions on the main looper. */
public final class MainThreadScheduler extends TimeoutScheduler {
    public static final MainThreadScheduler INSTANCE = new MainThreadScheduler();

    public static MainThreadScheduler get() {
        return INSTANCE;
    }

    @Override
    public final Builder builder() {
        return new LooperWorker(new Handler(Looper.getMainLooper()));
    }

    /** Its messages carry the worker as their token, so unsubscribe removes those not yet run. */
    public static final class LooperWorker extends Builder {
        public final Handler handler;
        /**
         * Volatile, so an unsubscribe made on another thread is seen by later scheduleDelayed
         * calls.
         */
        public volatile boolean unsubscribed;

        public LooperWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final CancelHandle schedule(ScheduledAction action) {
            return scheduleDelayed(action, 0L, TimeUnit.MILLISECONDS);
        }

        @Override
        public final CancelHandle scheduleDelayed(ScheduledAction action, long delayTime, TimeUnit unit) {
            ScheduledRunnable task = new ScheduledRunnable(action);
            // A task scheduled after unsubscribe is returned already unsubscribed and is never
            // handed to the handler.
            if (unsubscribed) {
                task.unsubscribe();
                return task;
            }
            Message message = Message.obtain(handler, task);
            message.obj = this;
            // unit.toMillis converts any unit into the delay, for example 2 seconds becomes 2000
            // ms; schedule passes 0, so the message goes straight to the queue.
            handler.sendMessageDelayed(message, unit.toMillis(delayTime));
            return task;
        }

        @Override
        public final void unsubscribe() {
            unsubscribed = true;
            handler.removeCallbacksAndMessages(this);
        }
    }
}
