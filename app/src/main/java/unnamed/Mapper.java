/*
 * A functional interface whose apply turns a value of type T into a result of type R.
 */
package unnamed;

/** A function of one argument; the maps, hooks and operators of the reactive classes use it. */
public interface Mapper<T, R> {
    R apply(T value);
}
