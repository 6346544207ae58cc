/*
 * Abstract base for a value that is checked by chained filter calls and read with getValue.
 */
package unnamed;

/**
 * A value checked against requirements: filter keeps it while each holds.
 */
public abstract class Lazy<T> {
    public abstract Lazy<T> filter(String message, Validator<? super T, Boolean> validator);

    public abstract T getValue();
}
