/*
 * Abstract base holding a HashMap; reset does nothing unless a subclass overrides it.
 */
package unnamed;

import java.util.HashMap;

public abstract class CachedMapBase {
    public final HashMap entries = new HashMap<>();

    public void reset() {
    }
}
