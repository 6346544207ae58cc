/*
 * Produces an untyped Object on demand; a single-method interface, usable as a lambda.
 */
package unnamed;

public interface ResultSupplier {
    Object get();
}
