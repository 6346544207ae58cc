/*
 * Binds one fixed key to a SourceProvider, so the value can be fetched later without passing the
 * key.
 */
package unnamed;

public final class KeyedSource {
    public final SourceProvider provider;
    public final String key;

    public KeyedSource(SourceProvider provider, String key) {
        this.provider = provider;
        this.key = key;
    }

    public Object get() {
        // Asks the provider again on every call; nothing is cached.
        return provider.get(key);
    }
}
