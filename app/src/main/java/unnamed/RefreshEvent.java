package unnamed;

/**
 * Closes the menu dialog (SettingsDialog).
 */
public final class RefreshEvent {
}
