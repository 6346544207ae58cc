/*
 * An identity Mapper: apply returns its argument, so null stays null.
 */
package unnamed;

/** The default hook for the subscription that subscribe returns: returns it unchanged. */
public class ReturnHook implements Mapper<Object, Object> {
    @Override
    public Object apply(Object value) {
        return value;
    }
}
