/*
 * Immutable event object that carries an orientation value.
 */
package unnamed;

/**
 * The new Configuration orientation.
 */
public final class OrientationEvent {
    public final int orientation;

    public OrientationEvent(int orientation) {
        this.orientation = orientation;
    }
}
