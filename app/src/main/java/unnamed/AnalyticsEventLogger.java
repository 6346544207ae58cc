/*
 * Records analytics events in memory. Each call copies the parameters into a new Bundle, stamps
 * the origin, name and time under the keys _o, _n and _t, and appends the result to events.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsEventLogger {
    public final MeasurementService host;
    public final List<Bundle> events = new ArrayList<>();

    public AnalyticsEventLogger(MeasurementService host) {
        this.host = host;
    }

    public void logEvent(String origin, String name, Bundle params, boolean interceptable, boolean fromApp, long timestamp) {
        Bundle event = new Bundle(params);
        event.putString("_o", origin);
        event.putString("_n", name);
        event.putLong("_t", timestamp);
        events.add(event);
    }
}
