/*
 * An element kind marked as starting a block, named like any Tag.
 */
package unnamed;

/**
 * An element that starts a block.
 */
public class BlockTag extends Tag {
    public BlockTag(String name) {
        super(name);
    }
}
