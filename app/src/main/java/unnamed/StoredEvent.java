/*
 * Abstract view of a stored event: its id, callback and event record.
 */
package unnamed;

public abstract class StoredEvent {
    public abstract long getId();

    public abstract TaskCallback getCallback();

    public abstract EventRecord getEvent();
}
