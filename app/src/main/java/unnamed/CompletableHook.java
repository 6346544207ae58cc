/*
 * apply returns the value it was given, so installing this hook changes nothing.
 */
package unnamed;

/** The default hook for a completable source as it is created: returns it unchanged. */
public class CompletableHook implements Mapper<Object, Object> {
    @Override
    public Object apply(Object value) {
        return value;
    }
}
