/*
 * Identity mapper serving as the default hook for errors thrown during subscribe.
 */
package unnamed;

/** The default hook for an error thrown while subscribing: returns it unchanged. */
public class SubscribeErrorHook implements Mapper<Object, Object> {
    @Override
    public Object apply(Object value) {
        return value;
    }
}
