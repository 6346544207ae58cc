/*
 * Single-method function from T to R, so a lambda can implement it.
 */
package unnamed;

public interface Validator<T, R> {
    R apply(T value);
}
