/*
 * Both arguments and the result are untyped Objects.
 */
package unnamed;

/** A function of two arguments. */
public interface Combiner {
    Object apply(Object first, Object second);
}
