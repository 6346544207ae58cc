/*
 * Immutable event object that carries a single string key.
 */
package unnamed;

public final class NotificationEvent {
    public final String key;

    public NotificationEvent(String key) {
        this.key = key;
    }
}
