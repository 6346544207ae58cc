/*
 * One method returning an Object; FeatureFlagsReader implements it.
 */
package unnamed;

public interface ValueSupplier2 {
    Object get();
}
