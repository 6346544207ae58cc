/*
 * check only asks FlagUriProvider for the content URI and discards the result.
 */
package unnamed;

/**
 * Checked before a flag is read: flags are read only once their configuration is known.
 */
public final class FeatureGate {
    public static void check() {
        FlagUriProvider.getContentUri();
    }
}
