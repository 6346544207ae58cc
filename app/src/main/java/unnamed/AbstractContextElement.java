/*
 * A coroutine context element whose key is fixed when it is built and returned unchanged by
 * getKey.
 */
package unnamed;

/**
 * An element that is found under the key it is built with.
 */
public abstract class AbstractContextElement implements CoroutineContext.Element {
    private final CoroutineContext.Key<?> key;

    public AbstractContextElement(CoroutineContext.Key<?> key) {
        this.key = key;
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return key;
    }
}
