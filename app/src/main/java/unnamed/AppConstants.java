/*
 * Offers an animation-listener base with empty callbacks, which AnimatedView adapts, and a
 * thread-safe memoizing wrapper for HermeticFileOverrides suppliers.
 */
package unnamed;

/**
 * An animation listener whose callbacks do nothing until overridden, plus a caching supplier.
 */
public class AppConstants {
    public void onAnimationStart() {
    }

    public void onAnimationEnd() {
    }

    /**
     * The supplier is asked once, on the first get; later gets return the same value.
     */
    public static HermeticFileOverrides memoize(final HermeticFileOverrides supplier) {
        return new HermeticFileOverrides() {
            // The flag is separate from the value, not a null check, so a null result is cached
            // too and the supplier is never called twice.
            public boolean done;
            public Object value;

            @Override
            public synchronized Object get() {
                if (!done) {
                    value = supplier.get();
                    done = true;
                }
                return value;
            }
        };
    }
}
