/*
 * Always supplies the same Shutdownable given at construction; get never creates a new one.
 */
package unnamed;

public final class SettingsModule implements ValueSupplier<Shutdownable> {
    public final Shutdownable scheduler;

    public SettingsModule(Shutdownable scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Shutdownable get() {
        return scheduler;
    }
}
