/*
 * Holds the column names of a history table and a small immutable record for one history row; the
 * record's fields are set once in the constructor.
 */
package unnamed;

/**
 * The columns of the histories table.
 */
public final class HistoryColumns {
    /**
     * The order here is id, title, url, created_at, which differs from the order date, url, title
     * that HistoryEntry's constructor takes.
     */
    public static final String[] COLUMNS = {"_id", "title", "url", "created_at"};

    public static final class HistoryEntry {
        public final long date;
        public final String url;
        public final String title;

        public HistoryEntry(long date, String url, String title) {
            this.date = date;
            this.url = url;
            this.title = title;
        }
    }
}
