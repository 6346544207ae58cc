/*
 * Looks up sources by string key in a mutable map; an unknown key gives null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class SourceProvider {
    public final Map<String, Object> sources = new HashMap<>();

    public Object get(String key) {
        return sources.get(key);
    }
}
