/*
 * Declares one accessor, get, that returns its value as an Object.
 */
package unnamed;

public interface HermeticFileOverrides {
    Object get();
}
