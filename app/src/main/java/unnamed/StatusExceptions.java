/*
 * Factory that wraps a Status in a new StatusException on each call.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusExceptions {
    public static StatusException fromStatus(Status status) {
        return new StatusException(status);
    }
}
