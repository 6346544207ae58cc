/*
 * Holder for the combining function applied to two values.
 */
package unnamed;

/** Holds the two-argument function that a zip applies to its first two values. */
public final class PairCombiner {
    public final Combiner function;

    public PairCombiner(Combiner function) {
        this.function = function;
    }
}
