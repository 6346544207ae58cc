/*
 * Lazily created singleton; track logs the event's simple class name under the key "event".
 */
package unnamed;

import android.content.Context;

/**
 * The app's usage tracker: each tracked event is logged by name with the billing events.
 */
public final class Tracker {
    public static Tracker instance;

    public static Tracker get(Context context) {
        // context is not used in creating the instance.
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public final void track(Object event) {
        BillingEvents.logParam("event", event.getClass().getSimpleName());
    }
}
