package unnamed;

/**
 * A call to the measurement service, run on the host's worker. A failure is reported to the host
 * and answered through onFailure.
 */
public abstract class Task implements Runnable {
    public final long timestamp = System.currentTimeMillis();
    public final MeasurementHost host;
    public final boolean reportErrors;

    public Task(MeasurementHost host, boolean reportErrors) {
        this.host = host;
        this.reportErrors = reportErrors;
    }

    public abstract void execute();

    public void onFailure() {
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            host.reportError(e, false, reportErrors);
            onFailure();
        }
    }
}
