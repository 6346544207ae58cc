package unnamed;

/**
 * Opens the menu dialog (SettingsDialog).
 */
public final class ShowSettingsEvent {
}
