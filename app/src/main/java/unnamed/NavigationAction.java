package unnamed;

/**
 * Posted on the event bus when the user starts a navigation (load, reload, back or forward).
 */
public final class NavigationAction {
}
