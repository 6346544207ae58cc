/*
 * Holds one String reference that cannot be reassigned after construction.
 */
package unnamed;

public final class WrappedString {
    public final String value;

    public WrappedString(String value) {
        this.value = value;
    }
}
