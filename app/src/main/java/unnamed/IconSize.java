/*
 * An immutable width and height pair; IconSizeMatcher compares only the width.
 */
package unnamed;

/**
 * One size an icon is offered in, in pixels.
 */
public final class IconSize {
    public final int width;
    public final int height;

    public IconSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
