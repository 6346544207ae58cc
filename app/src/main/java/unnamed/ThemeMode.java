/*
 * Two theme constants, each paired with an id string fixed in its constructor.
 */
package unnamed;

/**
 * The app colour theme, stored by name under "puffin_5_color_theme". id is the theme name the
 * start page uses.
 */
public enum ThemeMode {
    DEFAULT("light"),
    DARK("dark");

    public final String id;

    ThemeMode(String id) {
        this.id = id;
    }
}
