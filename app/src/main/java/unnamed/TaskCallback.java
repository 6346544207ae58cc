/*
 * Abstract description of a destination; builder gives a TaskCallbackData.Builder, which insists
 * on a backend name and a priority.
 */
package unnamed;

/**
 * Where events go: a backend, their priority and the backend's extras.
 */
public abstract class TaskCallback {
    public abstract String getBackendName();

    public abstract EventPriority getPriority();

    public abstract byte[] getExtras();

    public static TaskCallbackData.Builder builder() {
        return new TaskCallbackData.Builder();
    }
}
