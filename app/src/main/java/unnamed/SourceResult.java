/*
 * Wraps one KeyedSource so it can be passed back as a result.
 */
package unnamed;

public final class SourceResult {
    public final KeyedSource source;

    public SourceResult(KeyedSource source) {
        this.source = source;
    }
}
