/*
 * An immutable event that pairs a source object with its load progress.
 */
package unnamed;

/**
 * The load progress (0-100) of the page view source, for the progress bar.
 */
public final class ProgressChangedEvent {
    public final Object source;
    /**
     * The constructor does not check that the value lies within 0 to 100.
     */
    public final int progress;

    public ProgressChangedEvent(Object source, int progress) {
        this.source = source;
        this.progress = progress;
    }
}
