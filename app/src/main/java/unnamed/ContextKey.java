/*
 * The single shared INSTANCE is the lookup key, compared by identity.
 */
package unnamed;

/**
 * Key of the element that marks a context as started undispatched.
 */
public final class ContextKey implements CoroutineContext.Key<CoroutineContext.Element> {
    public static final ContextKey INSTANCE = new ContextKey();
}
