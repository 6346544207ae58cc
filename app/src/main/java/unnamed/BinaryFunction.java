/*
 * A two-argument function returning R, usable wherever a Function of R is expected.
 */
package unnamed;

public interface BinaryFunction<P1, P2, R> extends Function<R> {
    R invoke(P1 p1, P2 p2);
}
