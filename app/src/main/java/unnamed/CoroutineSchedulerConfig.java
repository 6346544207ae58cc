/*
 * Holds the coroutine scheduler switch, read once from a system property when the class loads. It
 * also finds the ResettableFuture that sits above a dispatched continuation and stores a pending
 * context and value on it.
 */
package unnamed;

public final class CoroutineSchedulerConfig {

    static {
        // Touches SystemProps so that it is initialized first.
        int processors = SystemProps.processorCount;
        String cur = null;
        try {
            cur = System.getProperty("kotlinx.coroutines.scheduler");
        } catch (SecurityException ignored) {
        }
        final boolean z;
        // An absent or empty value means on, and only "on" and "off" are accepted. Any other value
        // throws here, which makes class initialization fail.
        if (cur == null || cur.equals("")) {
            z = true;
        } else if (cur.equals("on")) {
            z = true;
        } else if (cur.equals("off")) {
            z = false;
        } else {
            throw new IllegalStateException("System property 'kotlinx.coroutines.scheduler' has unrecognized value '" + cur + '\'');
        }
        useCoroutineScheduler = z;
    }

    public static final ResettableFuture<?> findDispatchedContinuation(Continuation<?> $this$findDispatchedContinuation, CoroutineContext context, Object value) {
        if (!($this$findDispatchedContinuation instanceof DispatchedTask)) {
            return null;
        }
        // The search runs only when the context carries the ContextKey element; otherwise no frame
        // is marked.
        if (context.get(ContextKey.INSTANCE) == null) {
            return null;
        }
        ResettableFuture<?> resettableFuture = null;
        DispatchedTask frame = (DispatchedTask) $this$findDispatchedContinuation;
        // Walks up the caller frames until a marker frame or a ResettableFuture is found.
        while (!(frame instanceof ContinuationMarker)) {
            // The starting frame itself is never tested as a ResettableFuture, and a starting
            // ContinuationMarker skips the loop, so both cases return null.
            frame = frame.callerFrame();
            if (frame == null) {
                break;
            }
            if (frame instanceof ResettableFuture) {
                resettableFuture = (ResettableFuture<?>) frame;
                break;
            }
        }
        if (resettableFuture != null) {
            // Context and value are recorded on the found future only; the return value tells the
            // caller whether that happened.
            resettableFuture.pending = context;
            resettableFuture.pendingValue = value;
        }
        return resettableFuture;
    }

    public static final boolean useCoroutineScheduler;
}
