package unnamed;

/**
 * Resolves flag names to their overrides.
 */
public final class Resolver {
}
