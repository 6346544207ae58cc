/*
 * Product factory whose default product is a new DefaultProduct on each call.
 */
package unnamed;

public class DefaultValueFactory extends ProductFactory
{
    @Override
    public final Product createDefault() {
        return new DefaultProduct();
    }
}
