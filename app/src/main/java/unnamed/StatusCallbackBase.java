/*
 * Callback type that subclasses implement to receive a Status result.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public abstract class StatusCallbackBase {
    public abstract void onStatus(Status status);
}
