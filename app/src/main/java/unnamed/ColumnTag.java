/*
 * Adds nothing to ContainerTag; it passes the col element's name and its four lists straight
 * through.
 */
package unnamed;

/**
 * The col element: a container element that is also void.
 */
public final class ColumnTag extends ContainerTag {
    public ColumnTag(String name, String[] openParent, String[] parents, String[] closes, String[] closeLimits) {
        super(name, openParent, parents, closes, closeLimits);
    }
}
