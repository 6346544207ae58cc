/*
 * Implements Mapper over Object, so it can serve wherever an identity transform of any value is
 * expected.
 */
package unnamed;

/** The default hook for a maybe source as it is created: returns it unchanged. */
public class MaybeHook implements Mapper<Object, Object> {
    @Override
    public Object apply(Object value) {
        return value;
    }
}
