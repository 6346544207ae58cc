/*
 * Static helper whose only method ignores both arguments and returns without effect.
 */
package unnamed;

public final class ThreadContextUtils {
    /**
     * Puts back the thread state saved when context was entered. These contexts hold no
     * thread-bound elements, so there is nothing to put back.
     */
    public static void restore(CoroutineContext context, Object oldState) {
    }
}
