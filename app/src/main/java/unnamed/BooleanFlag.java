/*
 * Supplies a value through get, typed only as Object.
 */
package unnamed;

public interface BooleanFlag {
    Object get();
}
