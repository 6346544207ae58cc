/*
 * Packages one of two measurement-service calls as a Task: ending exposure for a named ad unit, or
 * reporting an activity as destroyed. The constructor that is used fixes kind, and execute
 * switches on it, casting owner and payload back to the types that constructor stored.
 */
package unnamed;

import android.app.Activity;

public final class AdExposureTask2 extends Task {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public AdExposureTask2(ActivityLifecycleListener listener, Activity activity) {
        super(listener.host, true);
        this.kind = 1;
        this.owner = listener;
        this.payload = activity;
    }

    public AdExposureTask2(MeasurementHost measurementHost, String str) {
        super(measurementHost, true);
        this.kind = 0;
        this.owner = measurementHost;
        this.payload = str;
    }

    @Override
    public final void execute() {
        // Only the two constructors set kind, to 0 or 1, so any value other than 0 takes the
        // activity branch.
        switch (this.kind) {
            case 0: {
                IAppMeasurementService service = ((MeasurementHost) this.owner).service;
                Checks.checkNotNull(service);
                service.endAdUnitExposure((String) this.payload, timestamp);
                return;
            }
            default: {
                IAppMeasurementService service = ((ActivityLifecycleListener) this.owner).host.service;
                Checks.checkNotNull(service);
                Activity activity = (Activity) this.payload;
                // The activity is wrapped in an ObjectHandle before it is passed to the service.
                service.onActivityDestroyed(new ObjectHandle<>(activity), timestamp);
                return;
            }
        }
    }
}
