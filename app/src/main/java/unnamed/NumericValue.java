/*
 * Interface for a value that converts itself to a big integer object.
 */
package unnamed;

public interface NumericValue {
    Object toBigInteger();
}
