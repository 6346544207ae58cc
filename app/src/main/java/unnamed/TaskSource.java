/*
 * Holds one AsyncResult, created with the instance and never replaced.
 */
package unnamed;

public final class TaskSource {
    public final AsyncResult task = new AsyncResult();
}
