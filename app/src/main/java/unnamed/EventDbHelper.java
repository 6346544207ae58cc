/*
 * Reads stored events back from SQLite: loadEvents queries the events table for one backend and
 * priority and wraps each row with its id and the callback, while readCursor runs a listener over
 * any cursor. The nested interfaces are single-method function types, and Metadata is a key and
 * value pair.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The event store's database: stored events by backend and priority, and their metadata.
 */
public final class EventDbHelper {
    /**
     * Shared instance naming the proto encoding.
     */
    public static final Encoding DEFAULT_ENCODING = new Encoding("proto");

    public final EventStoreConfig config;

    public EventDbHelper(EventStoreConfig config) {
        this.config = config;
    }

    /**
     * Reads the cursor with the listener, and closes it.
     */
    public static Object readCursor(Cursor cursor, Listener listener) {
        try {
            return listener.apply(cursor);
        } finally {
            // Closing in finally releases the cursor even when the listener throws.
            cursor.close();
        }
    }

    /**
     * At most limit events of the callback's backend and priority, oldest first.
     */
    public ArrayList<StoredEvent> loadEvents(SQLiteDatabase database, TaskCallback callback, int limit) {
        ArrayList<StoredEvent> events = new ArrayList<>();
        // Priority is matched by its ordinal as text, ordering by _id returns rows oldest first,
        // and the limit goes in as a string, so 200 becomes "200".
        Cursor cursor = database.query("events", new String[]{"_id", "transport_name", "timestamp_ms"},
                "backend_name = ? AND priority = ?",
                new String[]{callback.getBackendName(), String.valueOf(callback.getPriority().ordinal())},
                null, null, "_id", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                // Only the transport name and timestamp are read, so each record starts with empty
                // metadata.
                EventRecord event = new EventRecord(cursor.getString(1), cursor.getLong(2));
                events.add(new StoredEventImpl(cursor.getLong(0), callback, event));
            }
        } finally {
            // Closing in finally releases the cursor even if building a record throws.
            cursor.close();
        }
        return events;
    }

    public interface Listener {
        Object apply(Object input);
    }

    public interface Mapper {
        Object apply(Object input);
    }

    public interface Query {
        Object apply(Object input);
    }

    public interface Function {
        Object apply(Object input);
    }

    public interface ValueSource {
        String getMinSdkString(android.content.Context context);
    }

    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
