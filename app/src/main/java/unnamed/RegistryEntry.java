/*
 * An immutable pair of a containing message type and a field number that together identify one
 * extension.
 */
package unnamed;

/**
 * An extension registered for a message type and field number.
 */
public final class RegistryEntry {
    public final MessageLike containingType;
    public final int number;

    public RegistryEntry(MessageLike containingType, int number) {
        this.containingType = containingType;
        this.number = number;
    }
}
