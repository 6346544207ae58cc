/*
 * A Runnable that carries one LayoutInfo to an activity callback's consumer, so the delivery can
 * run on an executor.
 */
package unnamed;

public final class LayoutUpdateTask implements Runnable {
    public final WindowInfoTracker.ActivityCallback callback;
    public final LayoutInfo info;

    public LayoutUpdateTask(WindowInfoTracker.ActivityCallback callback, LayoutInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        callback.callback.accept(info);
    }
}
