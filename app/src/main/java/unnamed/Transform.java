/*
 * Single-argument Function variant whose apply maps a P to an R.
 */
package unnamed;

public interface Transform<P, R> extends Function<R> {
    R apply(P p);
}
