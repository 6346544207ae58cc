/*
 * An event-bus subscriber that forwards each premium mode change to its controller and then posts
 * a SubscriptionEvent on the app-wide registry.
 */
package unnamed;

import com.fenvoro.lemonade.LemonUtilities;

import org.greenrobot.eventbus.Subscribe;

/**
 * Hands premium mode changes to the controller, also while its activity is stopped.
 */
public final class PremiumListener {
    public final PremiumController controller;

    public PremiumListener(PremiumController controller) {
        this.controller = controller;
    }

    /**
     * The stored premium mode is shown again once the controller has saved it.
     */
    @Subscribe
    public void onEvent(PremiumModeEvent event) {
        controller.onPremiumModeChanged(event);
        // This is posted after the controller call, so anyone receiving it sees the state the
        // controller has already saved.
        ObserverRegistry.getInstance(LemonUtilities.appContext).post(new SubscriptionEvent());
    }
}
