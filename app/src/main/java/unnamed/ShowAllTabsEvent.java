package unnamed;

/**
 * Opens the all-tabs dialog.
 */
public final class ShowAllTabsEvent {
}
