/*
 * Declares a single boolean query reporting whether something is enabled.
 */
package unnamed;

public interface Availability {
    boolean isEnabled();
}
