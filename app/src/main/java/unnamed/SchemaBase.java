/*
 * Both operations take the list's offset before the message objects they act on.
 */
package unnamed;

/**
 * Operations on the list field found at an offset in a message.
 */
public abstract class SchemaBase {
    public abstract void makeImmutable(long offset, Object message);

    public abstract void mergeLists(long offset, Object message, Object other);
}
