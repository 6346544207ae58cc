/*
 * apply passes every value through unchanged, null included.
 */
package unnamed;

/** The default hook for a flowable source as it is created: returns it unchanged. */
public class FlowableHook implements Mapper<Object, Object> {
    @Override
    public Object apply(Object value) {
        return value;
    }
}
