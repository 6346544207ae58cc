/*
 * Identity mapper; a subclass can override apply to replace errors.
 */
package unnamed;

/** The default hook for an error before it is signalled: returns it unchanged. */
public class ErrorWrapper implements Mapper<Object, Object> {
    @Override
    public Object apply(Object value) {
        return value;
    }
}
