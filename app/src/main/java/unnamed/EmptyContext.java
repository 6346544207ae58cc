/*
 * A single shared context that holds nothing: every lookup fails, and removing a key changes
 * nothing.
 */
package unnamed;

/**
 * The context with no elements.
 */
public final class EmptyContext implements CoroutineContext {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public <E extends Element> E get(Key<E> key) {
        // No key ever matches.
        return null;
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return this;
    }
}
