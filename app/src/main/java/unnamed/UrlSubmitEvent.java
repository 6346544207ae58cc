/*
 * Immutable event carrying the submitted text, fixed at construction.
 */
package unnamed;

/**
 * Text to load or search for; an empty one only closes the URL editor.
 */
public final class UrlSubmitEvent {
    public final String url;

    public UrlSubmitEvent(String url) {
        this.url = url;
    }
}
