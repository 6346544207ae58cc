/*
 * One-argument Function variant whose invoke returns R.
 */
package unnamed;

public interface UnaryFunction<P, R> extends Function<R> {
    R invoke(P p);
}
