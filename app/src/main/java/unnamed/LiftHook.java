/*
 * A Mapper that returns its input unchanged.
 */
package unnamed;

/** The default hook for an operator as it is lifted: returns it unchanged. */
public class LiftHook implements Mapper<Object, Object> {
    @Override
    public Object apply(Object value) {
        return value;
    }
}
