/*
 * Abstract flag that passes its builder, name and default straight to BaseFlag.
 */
package unnamed;

public abstract class FlagBase extends BaseFlag implements BooleanFlag, FeatureFlag {
    public FlagBase(FlagBuilder builder, String name, Object defaultValue) {
        super(builder, name, defaultValue);
    }
}
