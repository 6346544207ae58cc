/*
 * Carries no fields; its arrival alone is the signal.
 */
package unnamed;

public final class SettingsEvent {
}
