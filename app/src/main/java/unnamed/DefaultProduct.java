/*
 * A concrete Product that adds no members, so it behaves exactly as Product does.
 */
package unnamed;

public final class DefaultProduct extends Product {
}
