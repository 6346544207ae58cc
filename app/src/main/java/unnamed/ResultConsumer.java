/*
 * A generic single-method callback, usable as a lambda for any value type.
 */
package unnamed;

/** Takes one value and returns nothing. */
public interface ResultConsumer<T> {
    void accept(T value);
}
