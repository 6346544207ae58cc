/*
 * Immutable event carrying one URL string, set at construction.
 */
package unnamed;

public final class TabUrlChangedEvent {
    public final String url;

    public TabUrlChangedEvent(String url) {
        this.url = url;
    }
}
