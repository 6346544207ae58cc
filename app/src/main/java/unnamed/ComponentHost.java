/*
 * Each host owns one Config created along with it. isEnabled ignores appId and reads the flag
 * directly; a null or non-Boolean value counts as disabled.
 */
package unnamed;

/**
 * Holds the components and the flag configuration they read.
 */
public final class ComponentHost {
    public final Config config = new Config();

    public static final class Config {
        /** The flag's current value; appId selects no override here. */
        public final boolean isEnabled(String appId, FeatureFlag flag) {
            return Boolean.TRUE.equals(flag.get());
        }
    }
}
