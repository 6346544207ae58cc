/*
 * A Tag that holds the given parents array as passed, without copying it.
 */
package unnamed;

/**
 * The head element; parents names the elements it may open inside of.
 */
public final class HeadTag extends Tag {
    public final String[] parents;

    public HeadTag(String name, String[] parents) {
        super(name);
        this.parents = parents;
    }
}
