/*
 * Only declares Task, a callback that runs work and returns an Object.
 */
package unnamed;

public final class Synchronizer {
    public interface Task {
        Object run();
    }
}
