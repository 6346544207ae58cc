/*
 * A Tag subclass for elements that stay within the text flow, built from a name alone.
 */
package unnamed;

/**
 * An element that stays within the text flow.
 */
public final class InlineTag extends Tag {
    public InlineTag(String name) {
        super(name);
    }
}
