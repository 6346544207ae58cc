/*
 * Identity mapper used as the default hook for newly created observable sources.
 */
package unnamed;

/** The default hook for an observable source as it is created: returns it unchanged. */
public class ObservableHook implements Mapper<Object, Object> {
    @Override
    public Object apply(Object value) {
        return value;
    }
}
