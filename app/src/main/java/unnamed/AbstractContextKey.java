/*
 * A polymorphic context key for a subtype of elements. It records the root base key and leaves the
 * subtype test to the function it is given.
 */
package unnamed;

/**
 * A key for elements of subtype E, based on the key of their base type; safeCast yields the
 * element as an E, or null when it is some other element of the base type.
 */
public abstract class AbstractContextKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    public final CoroutineContext.Key<?> baseKey;
    /**
     * Decides whether a base-type element is also an E.
     */
    private final UnaryFunction<CoroutineContext.Element, E> cast;

    public AbstractContextKey(CoroutineContext.Key<B> baseKey, UnaryFunction cast) {
        // A key based on another polymorphic key is based on that key's own base.
        this.baseKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).baseKey : baseKey;
        this.cast = cast;
    }

    /**
     * Delegates wholly to the function given at construction; nothing here checks the element's
     * key.
     */
    public final E safeCast(CoroutineContext.Element element) {
        return cast.invoke(element);
    }
}
