/*
 * Receives a logged event's origin and its parameters as a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface EventInterceptor {
    void logEvent(String origin, Bundle bundle);
}
