/*
 * Runs one of two measurement-service calls chosen by kind. Kind 0, built from a host and a
 * callback, asks the service for the current screen class. Kind 1, built from an event source and
 * an activity, reports the activity as resumed with the inherited timestamp. source and target are
 * stored as Object and cast back per kind.
 */
package unnamed;

import android.app.Activity;

public final class ScreenEventTask extends Task {
    public final Object target;
    public final Object source;
    public final int kind;
    
    public ScreenEventTask(MeasurementHost host, ScreenClassCallback callback) {
        super(host, true);
        kind = 0;
        source = host;
        target = callback;
    }

    public ScreenEventTask(ActivityEventSource eventSource, Activity activity) {
        super(eventSource.host, true);
        kind = 1;
        source = eventSource;
        target = activity;
    }
    
    @Override
    public final void execute() {
        switch (kind) {
            case 0: {
                IAppMeasurementService service = ((MeasurementHost) source).service;
                NullChecks.checkNotNull(service);
                service.getCurrentScreenClass((ScreenClassCallback) target);
                break;
            }
            default: {
                IAppMeasurementService service = ((ActivityEventSource) source).host.service;
                NullChecks.checkNotNull(service);
                Activity activity = (Activity) target;
                service.onActivityResumed(new ObjectWrapper2<>(activity), timestamp);
                break;
            }
        }
    }

    @Override
    public final void onFailure() {
        // Only kind 0 needs handling: its callback is answered with null, so it still hears back
        // when the task fails.
        switch (kind) {
        case 0: {
            ((ScreenClassCallback) target).onResult(null);
            break;
        }
        default: break;
        }
    }
}
