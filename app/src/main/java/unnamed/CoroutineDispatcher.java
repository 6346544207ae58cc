/*
 * Base for coroutine dispatchers: a subclass supplies dispatch, and this base wraps each
 * continuation in a DispatchedContinuation bound to this dispatcher and releases it in
 * handleException. It is a context element under the continuation-interceptor key, and get and
 * minusKey also answer AbstractContextKey lookups such as KEY.
 */
package unnamed;

public abstract class CoroutineDispatcher extends AbstractContextElement implements ContinuationInterceptor {
    public static final Key KEY = new Key();

    public abstract void dispatch(CoroutineContext coroutineContext, Runnable runnable);

    /**
     * Only UnconfinedDispatcher and its subclasses report that no dispatch is needed.
     */
    public boolean isDispatchNeeded(CoroutineContext coroutineContext) {
        return !(this instanceof UnconfinedDispatcher);
    }

    @Override
    public final DispatchedContinuation interceptContinuation(BaseContinuation continuation) {
        return new DispatchedContinuation<>(this, continuation);
    }

    /**
     * The continuation passed in must be a DispatchedContinuation, such as one made by
     * interceptContinuation; any other type fails the cast.
     */
    @Override
    public final void handleException(Continuation<?> continuation) {
        ((DispatchedContinuation) continuation).release();
    }

    /**
     * For an AbstractContextKey, this element is returned only when that key is this element's key
     * or has it as its base key, and the key's safeCast yields an element. The plain interceptor
     * key returns this directly, and any other key gives null.
     */
    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        boolean matches = false;
        if (key instanceof AbstractContextKey) {
            AbstractContextKey contextKey = (AbstractContextKey) key;
            CoroutineContext.Key ownKey = getKey();
            if (ownKey == contextKey || contextKey.baseKey == ownKey) {
                matches = true;
            }
            if (matches) {
                Object element = contextKey.safeCast(this);
                if (element instanceof CoroutineContext.Element) {
                    return (E) (element);
                }
            }
            return null;
        } else if (ContinuationInterceptor.Key.INSTANCE != key) {
            return null;
        } else
            return (E) this;
    }

    /**
     * Mirrors get: removing a key under which get would find this element leaves an empty context,
     * and any other key leaves this element in place.
     */
    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        if (key instanceof AbstractContextKey) {
            AbstractContextKey contextKey = (AbstractContextKey) key;
            CoroutineContext.Key ownKey = getKey();
            boolean matches = true;
            if (!(ownKey == contextKey || contextKey.baseKey == ownKey)) {
                matches = false;
            }
            if (matches && contextKey.safeCast(this) != null)
                return EmptyContext.INSTANCE;
            return this;
        } else if (ContinuationInterceptor.Key.INSTANCE != key) {
            return this;
        } else
            return EmptyContext.INSTANCE;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + DebugStrings.hexAddress(this);
    }

    public CoroutineDispatcher() {
        super(ContinuationInterceptor.Key.INSTANCE);
    }

    public static final class Key extends AbstractContextKey<ContinuationInterceptor, CoroutineDispatcher> {
        public Key() {
            super(ContinuationInterceptor.Key.INSTANCE, KeyFilter.INSTANCE);
        }
    }
}
