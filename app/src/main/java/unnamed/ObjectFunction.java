/*
 * Interface for a single-argument function from object to object.
 */
package unnamed;

public interface ObjectFunction {
    Object apply(Object value);
}
