package unnamed;

/**
 * Callbacks a running task uses to read settings, report events and signal completion.
 */
public interface TaskCallbacks {

    TaskSettings getSettings();

    /**
     * @param delta   offset in milliseconds.
     * @param event   the event type.
     * @param details text further describing the event.
     */
    void onEvent(long delta, TaskEvent.Type event, String details);

    void onFinished();
}
