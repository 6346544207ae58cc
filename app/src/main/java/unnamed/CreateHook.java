/*
 * apply returns its argument unchanged, so installing this hook leaves every source as it was.
 */
package unnamed;

/** The default hook for a source as it is created: returns it unchanged. */
public class CreateHook implements Mapper<Object, Object> {
    @Override
    public Object apply(Object value) {
        return value;
    }
}
