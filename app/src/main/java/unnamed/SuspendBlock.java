package unnamed;

/**
 * A suspending block; called with its arguments and a continuation.
 */
public interface SuspendBlock extends Function<Object> {
}
