package unnamed;

/**
 * Opens the URL editor.
 */
public final class EditUrlEvent {
}
