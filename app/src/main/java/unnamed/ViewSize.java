/*
 * Fixed width and height pair; toString gives "320x480" for 320 by 480.
 */
package unnamed;

/**
 * A width and height in pixels or dips.
 */
public final class ViewSize {
    public final int width;
    public final int height;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString() {
        return width + "x" + height;
    }
}
