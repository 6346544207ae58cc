/*
 * Identity mapper used as the default creation hook for single-value sources.
 */
package unnamed;

/** The default hook for a single-value source as it is created: returns it unchanged. */
public class SingleHook implements Mapper<Object, Object> {
    @Override
    public Object apply(Object value) {
        return value;
    }
}
