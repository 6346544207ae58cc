/*
 * A single-method callback that carries the chosen colour as a packed ARGB int.
 */
package unnamed;

/**
 * Told the colour picked in a ColorChooserDialog.
 */
public interface ColorChangedListener {
    void onColorChanged(int color);
}
