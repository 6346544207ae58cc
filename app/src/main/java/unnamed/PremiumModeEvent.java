/*
 * Carries the new premium mode as a single immutable flag.
 */
package unnamed;

public final class PremiumModeEvent {
    public final boolean enabled;

    public PremiumModeEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
