/*
 * Base for runnables that need a MeasurementService; subclasses supply run.
 */
package unnamed;

public abstract class ScheduledTask implements Runnable {
    public final MeasurementService service;

    public ScheduledTask(MeasurementService service) {
        this.service = service;
    }
}
