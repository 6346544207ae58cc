/*
 * Single-method contract for objects that expose a release action.
 */
package unnamed;

public interface Releasable {

    public void release();
}
