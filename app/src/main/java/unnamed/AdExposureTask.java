/*
 * Forwards the start of an ad unit exposure to the owner's measurement service, stamped with the
 * timestamp field inherited from Task.
 */
package unnamed;

public final class AdExposureTask extends Task {
    public final MeasurementHost owner;
    public final String adUnitId;

    public AdExposureTask(MeasurementHost owner, String adUnitId) {
        super(owner, true);
        this.owner = owner;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void execute() {
        IAppMeasurementService service = this.owner.service;
        NullChecks.checkNotNull(service);
        service.beginAdUnitExposure(this.adUnitId, timestamp);
    }
}
