/*
 * Returns a descriptor in string form rather than as a Descriptor object.
 */
package unnamed;

public interface DescriptorProvider {
    String getDescriptor();
}
