/*
 * Supplies a new Clock on every get, never a shared one.
 */
package unnamed;

public final class ClockModule implements ValueSupplier<Clock> {
    @Override
    public Clock get() {
        return new Clock();
    }
}
