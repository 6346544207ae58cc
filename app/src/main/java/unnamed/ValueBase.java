/*
 * Base of decoded values; subclasses hand their end position to the constructor, and it never
 * changes.
 */
package unnamed;

/**
 * A decoded piece of a bit stream; newPosition is the bit just past it.
 */
public abstract class ValueBase {
    public final int newPosition;

    public ValueBase(int newPosition) {
        this.newPosition = newPosition;
    }
}
