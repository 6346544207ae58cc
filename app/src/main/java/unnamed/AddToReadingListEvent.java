/*
 * An immutable event carrying a title and a URL, both fixed at construction.
 */
package unnamed;

public final class AddToReadingListEvent {
    public final String title;
    public final String url;

    public AddToReadingListEvent(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
