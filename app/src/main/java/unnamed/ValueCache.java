package unnamed;

import java.util.HashMap;

/**
 * Setting values kept in memory by key.
 */
public final class ValueCache extends HashMap<String, String> {
}
