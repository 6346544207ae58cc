/*
 * Singleton that forwards get to a memoized wrapper around a log-event flag, so the flag value
 * comes from AppConstants.memoize instead of being re-read here on every call.
 */
package unnamed;

public final class LazyCachedValue implements HermeticFileOverrides {
    public static final LazyCachedValue INSTANCE;

    public final HermeticFileOverrides delegate;

    static {
        LazyCachedValue instance = new LazyCachedValue();
        INSTANCE = instance;
    }

    public LazyCachedValue() {
        HermeticFileOverrides wrapper = AppConstants.memoize(new FlagWrapper(new LogEventFlag()));
        this.delegate = wrapper;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
