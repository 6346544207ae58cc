/*
 * Interface with a shared DEFAULT instance that overrides nothing.
 */
package unnamed;

public interface NullHandles {

    public static final NullHandles DEFAULT = new NullHandles() {
    };
}
