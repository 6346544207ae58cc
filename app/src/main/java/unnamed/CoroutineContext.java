/*
 * Each Element is itself a context, so one element is the smallest context. minusKey gives a
 * context without the element stored under a key.
 */
package unnamed;

/**
 * A set of Elements, each found by its Key.
 */
public interface CoroutineContext {
    <E extends Element> E get(Key<E> key);

    CoroutineContext minusKey(Key<?> key);

    interface Key<E extends Element> {
    }

    interface Element extends CoroutineContext {
        Key<?> getKey();
    }
}
