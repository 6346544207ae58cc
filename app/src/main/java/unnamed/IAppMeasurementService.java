/*
 * A binder interface, as IInterface implies, for a measurement service. Calls pass wrapped
 * contexts or activities and a caller timestamp. The last two methods return their answers through
 * callback objects instead of return values.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.internal.measurement.zzcl;

public interface IAppMeasurementService extends IInterface {
    /**
     * The context arrives wrapped in ObjectWrapper2, and the timestamp travels with the call.
     */
    void initialize(ObjectWrapper2 context, zzcl params, long timestamp);

    void beginAdUnitExposure(String adUnitId, long timestamp);

    void endAdUnitExposure(String adUnitId, long timestamp);

    void onActivityResumed(ObjectWrapper2 activity, long timestamp);

    void onActivityDestroyed(ObjectWrapper2 activity, long timestamp);

    void getCurrentScreenClass(ScreenClassCallback callback);

    /**
     * The answer is delivered to receiver, not returned.
     */
    void getUserProperties(String name, String value, boolean includeSystem, PropertiesReceiver receiver);
}
