/*
 * A Tag subclass fixed to the name hr.
 */
package unnamed;

/**
 * The hr element: a block that is also void.
 */
public final class ImplicitTag extends BlockTag {
    public ImplicitTag() {
        super("hr");
    }
}
