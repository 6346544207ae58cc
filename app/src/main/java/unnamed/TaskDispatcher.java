/*
 * Abstract CoroutineDispatcher that can be looked up in a coroutine context through Key.
 */
package unnamed;

/**
 * A dispatcher that hands tasks to an executor.
 */
public abstract class TaskDispatcher extends CoroutineDispatcher {
    /**
     * The lambda gives the element cast to TaskDispatcher when it is one and null otherwise, so
     * lookup by Key finds only TaskDispatcher elements under the CoroutineDispatcher key.
     */
    public static final AbstractContextKey<CoroutineDispatcher, TaskDispatcher> Key = new AbstractContextKey<CoroutineDispatcher, TaskDispatcher>(CoroutineDispatcher.KEY,
            element -> element instanceof TaskDispatcher ? (TaskDispatcher) element : null) {
    };

    /**
     * A dispatcher whose executor is shared is not shut down by close.
     */
    public void close() {
    }
}
