package unnamed;

/**
 * Base of the cold flows.
 */
public abstract class BaseFlow<T> {
}
