/*
 * An abstract factory whose subclasses supply a default Product instance.
 */
package unnamed;

public abstract class ProductFactory {
    public abstract Product createDefault();
}
