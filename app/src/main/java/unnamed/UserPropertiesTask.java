/*
 * Packages a user-properties lookup on the measurement service as a Task. When it runs, the name,
 * value and includeSystem flag are passed to the service together with the callback that receives
 * the result.
 */
package unnamed;

public final class UserPropertiesTask extends Task {
    public final String name;
    public final MeasurementHost owner;
    public final boolean includeSystem;
    public final PropertiesReceiver callback;
    public final String value;

    public UserPropertiesTask(MeasurementHost measurementHost, String str, String str2, boolean z, PropertiesReceiver receiver) {
        super(measurementHost, true);
        this.owner = measurementHost;
        this.name = str;
        this.value = str2;
        this.includeSystem = z;
        this.callback = receiver;
    }

    @Override
    public final void execute() {
        IAppMeasurementService iAppMeasurementService = this.owner.service;
        Checks.checkNotNull(iAppMeasurementService);
        iAppMeasurementService.getUserProperties(this.name, this.value, this.includeSystem, this.callback);
    }

    @Override
    public final void onFailure() {
        // On failure the callback still gets a delivery, of null, so whoever waits on it receives
        // an answer.
        this.callback.deliver(null);
    }
}
