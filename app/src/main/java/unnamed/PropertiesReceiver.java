/*
 * A callback type that receives a Bundle of properties in a single call.
 */
package unnamed;

import android.os.Bundle;

public interface PropertiesReceiver {
    void deliver(Bundle properties);
}
