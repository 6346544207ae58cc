package unnamed;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * Default values of feature preferences. A build can override them in the "feature_defaults"
 * preferences; otherwise the caller's default applies.
 */
public final class FeatureDefaults {
    public static boolean getBoolean(String key, boolean defaultValue) {
        return LemonUtilities.appContext.getSharedPreferences("feature_defaults", 0)
                .getBoolean(key, defaultValue);
    }
}
