/*
 * Runnable wrapper around execute: run calls onFailure instead of execute when the host is
 * disabled, and otherwise catches any Exception from execute, reports it to the host and then
 * calls onFailure.
 */
package unnamed;

/**
 * A call to the measurement service. A failure is reported to the host and answered through
 * onFailure, as is a call on a stopped host.
 */
public abstract class Task implements Runnable {
    /**
     * Wall-clock milliseconds taken when the task is built, not when it runs.
     */
    public final long timestamp = System.currentTimeMillis();
    public final MeasurementHost host;
    public final boolean reportErrors;

    public Task(MeasurementHost host, boolean reportErrors) {
        this.host = host;
        this.reportErrors = reportErrors;
    }

    public abstract void execute();

    /**
     * Does nothing by default; a subclass overrides it to answer a skipped or failed call.
     */
    public void onFailure() {
    }

    @Override
    public final void run() {
        if (host.disabled) {
            onFailure();
            return;
        }
        try {
            execute();
        } catch (Exception e) {
            // The second argument is always false here; reportErrors is passed as the third.
            host.reportError(e, false, reportErrors);
            onFailure();
        }
    }
}
