/*
 * Something that reports whether it is active and can be reset.
 */
package unnamed;

public interface Resettable {
    boolean isActive();

    void reset();
}
