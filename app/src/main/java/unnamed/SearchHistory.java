/*
 * entries is a Vector, so each single add or get is synchronized, but iterating over it from
 * several threads still needs an outer lock on the vector.
 */
package unnamed;

import java.util.Vector;

/**
 * Search sites offered under the typed keywords, each a title and a URL template with a
 * "{keywords}" placeholder. The list starts empty.
 */
public final class SearchHistory {
    public static final String[] COLUMNS = {"suggest_keyword", "suggest_url"};

    public final Vector<Entry> entries = new Vector<>();

    public static final class Entry {
        public final String title;
        public final String urlTemplate;

        public Entry(String title, String urlTemplate) {
            this.title = title;
            this.urlTemplate = urlTemplate;
        }
    }
}
