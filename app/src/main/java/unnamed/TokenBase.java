/*
 * Abstract base storing one int, fixed at construction for its subclasses.
 */
package unnamed;

/**
 * A token with the int it was made with.
 */
public abstract class TokenBase {
    public final int value;

    public TokenBase(int value) {
        this.value = value;
    }
}
