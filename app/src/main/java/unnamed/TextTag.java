/*
 * Tag subclass that adds nothing, so every event passes through Tag unchanged.
 */
package unnamed;

/**
 * An element whose content is parsed as text and markup alike.
 */
public final class TextTag extends Tag {
    public TextTag(String name) {
        super(name);
    }
}
