/*
 * Tag subclass that only passes its name to the Tag constructor.
 */
package unnamed;

/**
 * A void element of the body: it has no content and no end tag.
 */
public final class VoidElementTag extends Tag {
    public VoidElementTag(String name) {
        super(name);
    }
}
