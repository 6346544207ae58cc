package unnamed;

/**
 * Holds a cause, and toString prints it as Removed[cause].
 */
public final class RemovedMarker {
    public final kotlinx.coroutines.internal.a cause;

    @Override
    public final String toString() {
        return "Removed[" + this.cause + "]";
    }

    public RemovedMarker(kotlinx.coroutines.internal.a cause) {
        this.cause = cause;
    }
}
