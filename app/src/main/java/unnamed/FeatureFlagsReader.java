/*
 * apply calls ErrorTracker.instance.get() and returns its Throwable unchanged. get returns
 * FlagRegistry's current value cast to int and boxed as an Integer.
 */
package unnamed;

import java.util.List;

public final class FeatureFlagsReader implements Mapper, ValueSupplier2 {
    public static final FeatureFlagsReader INSTANCE = new FeatureFlagsReader();

    @Override
    public final Object apply(Object obj) {
        Throwable error = (Throwable) obj;
        ErrorTracker.instance.get();
        return error;
    }

    @Override
    public final Object get() {
        List list = Defaults.names;
        return Integer.valueOf((int) FlagRegistry.INSTANCE.get().getValue());
    }
}
