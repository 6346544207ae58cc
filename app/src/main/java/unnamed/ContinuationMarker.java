package unnamed;

/**
 * A frame that was dispatched; the search for an undispatched frame stops at it.
 */
public abstract class ContinuationMarker<T> extends ScopedJob<T> {
}
