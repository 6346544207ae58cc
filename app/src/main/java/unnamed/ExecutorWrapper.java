/*
 * Wraps every command in a guard before passing it to the delegate.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Executor;

/**
 * Runs each task on the wrapped executor and logs what it throws instead of losing it.
 */
public final class ExecutorWrapper implements Executor {
    public final Executor delegate;

    public ExecutorWrapper(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(final Runnable command) {
        delegate.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } catch (Exception e) {
                    Log.e("Executor", "Background execution failure.", e);
                }
            }
        });
    }
}
