/*
 * Identity mapper used as the default hook for newly created parallel sources.
 */
package unnamed;

/** The default hook for a parallel source as it is created: returns it unchanged. */
public class ParallelHook implements Mapper<Object, Object> {
    @Override
    public Object apply(Object value) {
        return value;
    }
}
