/*
 * Declares three boolean flags, each with a default of true, on a FlagBuilder created from
 * FlagUriProvider's content uri when the class loads. Only CHECK_ON_RESET_AND_ENABLE is kept in a
 * field, and isEnabled returns its current value; initialize does nothing.
 */
package unnamed;

import android.net.Uri;

public final class SessionFlags implements SessionFeature {
    public static final FeatureFlag CHECK_ON_RESET_AND_ENABLE;

    static {
        Uri uri = FlagUriProvider.getContentUri();
        FlagBuilder builder = new FlagBuilder(uri, false, true);
        CHECK_ON_RESET_AND_ENABLE = builder.createFlag("measurement.client.sessions.check_on_reset_and_enable2", true);
        builder.createFlag("measurement.client.sessions.check_on_startup", true);
        builder.createFlag("measurement.client.sessions.start_session_before_view_screen", true);
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final boolean isEnabled() {
        return (Boolean) CHECK_ON_RESET_AND_ENABLE.get();
    }
}
