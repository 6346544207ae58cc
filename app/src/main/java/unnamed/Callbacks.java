/*
 * Holds the Task interface, a consumer of DownloadEvent values.
 */
package unnamed;

public final class Callbacks {
    public interface Task {
        void accept(DownloadEvent event);
    }
}
