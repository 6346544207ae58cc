/*
 * Function variant whose apply takes two arguments and returns R.
 */
package unnamed;

public interface BinaryCallback<P1, P2, R> extends Function<R> {
    R apply(P1 p1, P2 p2);
}
