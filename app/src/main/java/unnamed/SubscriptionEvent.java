/*
 * Records, when constructed, whether premium mode is stored as enabled in a freemium build.
 */
package unnamed;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * The subscription state has to be shown again; subscribed is the stored premium mode at the
 * time of posting.
 */
public final class SubscriptionEvent {
    /**
     * The && short-circuits, so outside freemium the preference is not read and the value is
     * false.
     */
    public final boolean subscribed = LemonUtilities.isFreemium() && AppData.preferences.prefs.getBoolean("premium_mode_enabled", false);
}
