/*
 * Declares a flag whose current value get returns as a plain Object.
 */
package unnamed;

public interface FeatureFlag {
    Object get();
}
