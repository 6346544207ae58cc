/*
 * Immutable StoredEvent whose getters return the values given to the constructor.
 */
package unnamed;

public final class StoredEventImpl extends StoredEvent {
    public final long id;
    public final TaskCallback callback;
    public final EventRecord event;

    /**
     * Nothing is checked here, so a null callback or event passes straight through to the getters.
     */
    public StoredEventImpl(long id, TaskCallback callback, EventRecord event) {
        this.id = id;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public TaskCallback getCallback() {
        return callback;
    }

    @Override
    public EventRecord getEvent() {
        return event;
    }
}
