/*
 * Describes a tag by its name and two lists of tag names that end it.
 */
package unnamed;

/**
 * An element whose end tag may be left out: a start tag of one of closedBy, or the end of one of
 * its parents, ends it.
 */
public final class ImpliedEndTag extends Tag {
    /**
     * Start tags whose arrival ends this element.
     */
    public final String[] closedBy;
    /**
     * Enclosing tags whose end also ends this element.
     */
    public final String[] parents;

    public ImpliedEndTag(String name, String[] closedBy, String[] parents) {
        super(name);
        this.closedBy = closedBy;
        this.parents = parents;
    }
}
