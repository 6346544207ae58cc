/*
 * Handle that only exposes its owner: it never reports cancellation, and its string form is
 * Object's default.
 */
package unnamed;

public final class ReadOnlyHandle implements Handle
{
    public final HandleOwner owner;

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final HandleOwner getOwner() {
        return this.owner;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    public ReadOnlyHandle(final HandleOwner owner) {
        this.owner = owner;
    }
}
