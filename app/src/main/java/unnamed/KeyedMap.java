package unnamed;

import java.util.HashMap;

/**
 * The map of ObserverRegistry instances, one per key.
 */
public final class KeyedMap<K, V> extends HashMap<K, V> {
}
