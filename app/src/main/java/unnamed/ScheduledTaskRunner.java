/*
 * Only a namespace for the nested Task interface, whose run returns an Object.
 */
package unnamed;

public final class ScheduledTaskRunner {
    public interface Task {
        Object run();
    }
}
