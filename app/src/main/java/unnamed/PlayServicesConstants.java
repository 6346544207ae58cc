/*
 * Holds a single compile-time int constant and has no logic.
 */
package unnamed;

/**
 * The oldest Google Play services version the app works with.
 */
public final class PlayServicesConstants {
    public static final int MIN_GOOGLE_PLAY_SERVICES_VERSION = 12451000;
}
