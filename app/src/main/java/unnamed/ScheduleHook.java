/*
 * An identity Mapper: apply hands back the same object, null included.
 */
package unnamed;

/** The default hook for an action as it is scheduled: returns it unchanged. */
public class ScheduleHook implements Mapper<Object, Object> {
    @Override
    public Object apply(Object value) {
        return value;
    }
}
