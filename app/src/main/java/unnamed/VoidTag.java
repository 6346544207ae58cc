/*
 * Tag subclass that only forwards its name to the Tag constructor.
 */
package unnamed;

/**
 * A void element of the document head: it has no content and no end tag.
 */
public final class VoidTag extends Tag {
    public VoidTag(String name) {
        super(name);
    }
}
