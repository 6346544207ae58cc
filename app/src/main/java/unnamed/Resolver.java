package unnamed;

/**
 * Resolves flag names to their overrides.
 */
public final class Resolver {
    public String resolve(android.net.Uri uri, String name) {
        return FlagOverrides.get(uri, name);
    }
}
