/*
 * Declares a flag whose current value get returns as a boolean.
 */
package unnamed;

public interface FlagValue {
    boolean get();
}
