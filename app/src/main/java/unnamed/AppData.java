/*
 * Static holders for shared singletons. The fields start null and nothing here fills them, so a
 * read before initialisation yields null.
 */
package unnamed;

/**
 * The app-wide objects. AppController.initNative creates them once per process, before the
 * browser client starts.
 */
public final class AppData {
    public static AppPreferences preferences;
    public static SearchEngineList searchEngines;
    public static BookmarkExporter bookmarks;
    public static ReadingListStore readingList;
    public static DatabaseHolder database;
    public static SyncService syncService;
}
