/*
 * Immutable event object that carries a URL to open.
 */
package unnamed;

public final class OpenUrlEvent {
    public final String url;

    public OpenUrlEvent(String url) {
        this.url = url;
    }
}
