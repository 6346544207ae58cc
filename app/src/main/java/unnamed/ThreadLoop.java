package unnamed;

/**
 * A dispatcher whose tasks run in a loop on one thread.
 */
public abstract class ThreadLoop extends CoroutineDispatcher {
}
