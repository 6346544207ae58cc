/*
 * Identity mapper used as the default hook applied when a source is subscribed.
 */
package unnamed;

/** The default hook for a source as it is subscribed to: returns it unchanged. */
public class StartHook implements Mapper<Object, Object> {
    @Override
    public Object apply(Object value) {
        return value;
    }
}
