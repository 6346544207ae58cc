/*
 * An interceptor is itself a context element, found under the single Key.INSTANCE. It wraps
 * continuations through interceptContinuation and has a handleException hook.
 */
package unnamed;

public interface ContinuationInterceptor extends CoroutineContext.Element {
    Continuation<?> interceptContinuation(BaseContinuation continuation);

    void handleException(Continuation<?> continuation);

    final class Key implements CoroutineContext.Key<ContinuationInterceptor> {
        public static final Key INSTANCE = new Key();
    }
}
