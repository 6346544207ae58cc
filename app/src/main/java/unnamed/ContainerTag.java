/*
 * Holds a tag name and four string arrays that govern how this element nests and closes. The
 * constructor stores the arrays exactly as passed, with no copy or check, and nothing in this
 * class reads them.
 */
package unnamed;

/**
 * An element opened inside of one of parents (opening openParent when none is open), that ends
 * the open elements of closes, up to those of closeLimits. Null arrays mean none.
 */
public class ContainerTag extends Tag {
    public final String[] openParent;
    public final String[] parents;
    public final String[] closes;
    public final String[] closeLimits;

    public ContainerTag(String name, String[] openParent, String[] parents, String[] closes, String[] closeLimits) {
        super(name);
        this.openParent = openParent;
        this.parents = parents;
        this.closes = closes;
        this.closeLimits = closeLimits;
    }
}
