/*
 * Boolean flag read, defaulting to false, for the analytics-fix update setting; get unboxes the
 * stored value.
 */
package unnamed;

public final class CollectionFlags implements FlagValue {
    public static final BooleanFlag UPDATE_WITH_ANALYTICS_FIX;

    static {
        UPDATE_WITH_ANALYTICS_FIX = new FlagBuilder(FlagUriProvider.getUri(), false, true).booleanFlag("measurement.collection.service.update_with_analytics_fix", false);
    }

    @Override
    public final boolean get() {
        return (Boolean) UPDATE_WITH_ANALYTICS_FIX.get();
    }
}
