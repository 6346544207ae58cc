/*
 * A Tag subtype that adds nothing but its type to the given name.
 */
package unnamed;

/**
 * An element whose content is raw text up to its end tag (script, style).
 */
public final class RawTextTag extends Tag {
    public RawTextTag(String name) {
        super(name);
    }
}
