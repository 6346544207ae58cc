/*
 * Immutable event carrying the chosen ThemeMode, fixed at construction.
 */
package unnamed;

public final class ThemeChangeEvent {
    public final ThemeMode theme;

    public ThemeChangeEvent(ThemeMode theme) {
        this.theme = theme;
    }
}
