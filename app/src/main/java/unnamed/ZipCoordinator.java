/*
 * Holds the untyped zipper object shared by one zip's observers.
 */
package unnamed;

/** Shared by the observers of one zip: zipper combines their values. */
public final class ZipCoordinator {
    public final Object zipper;

    public ZipCoordinator(Object zipper) {
        this.zipper = zipper;
    }
}
