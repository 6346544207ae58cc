package unnamed;

/**
 * Marker for the function types below; R is the result type.
 */
public interface Function<R> {
}
