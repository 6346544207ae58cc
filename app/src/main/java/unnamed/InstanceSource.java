/*
 * Supplies an object on request through get.
 */
package unnamed;

public interface InstanceSource {
    Object get();
}
