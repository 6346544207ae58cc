/*
 * Holds the MeasurementRunner it was built with and does nothing else.
 */
package unnamed;

public final class MeasurementServiceStub {
    public final MeasurementRunner runner;

    public MeasurementServiceStub(MeasurementRunner runner) {
        this.runner = runner;
    }
}
