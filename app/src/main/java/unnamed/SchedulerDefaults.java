/*
 * Both singletons are created in declaration order when the class loads; swapping the two lines
 * would hand DispatchTarget a null.
 */
package unnamed;

/**
 * The shared default dispatcher, and target, the dispatcher for blocking tasks on its scheduler.
 */
public final class SchedulerDefaults extends DefaultDispatcher {
    public static final SchedulerDefaults INSTANCE = new SchedulerDefaults();
    public static final DispatchTarget target = new DispatchTarget(INSTANCE);
}
