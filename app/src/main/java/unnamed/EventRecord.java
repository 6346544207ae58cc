/*
 * Holds one event with a builder for adding metadata: toBuilder copies the record's fields and
 * metadata, addMetadata changes only that copy, and build makes a new record from it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A stored event: its transport name, time and metadata.
 */
public final class EventRecord {
    public final String transportName;
    public final long timestamp;
    public final Map<String, String> metadata;

    public EventRecord(String transportName, long timestamp) {
        // Starts with an empty, mutable map of its own.
        this(transportName, timestamp, new HashMap<String, String>());
    }

    public EventRecord(String transportName, long timestamp, Map<String, String> metadata) {
        this.transportName = transportName;
        this.timestamp = timestamp;
        // The map is kept as given, not copied.
        this.metadata = metadata;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        public final String transportName;
        public final long timestamp;
        public final Map<String, String> metadata;

        public Builder(EventRecord event) {
            this.transportName = event.transportName;
            this.timestamp = event.timestamp;
            // Copying here leaves the original's metadata unchanged: adding "k"="v" to a builder
            // made from a record with {} leaves that record at {}.
            this.metadata = new HashMap<>(event.metadata);
        }

        public Builder addMetadata(String key, String value) {
            metadata.put(key, value);
            return this;
        }

        public EventRecord build() {
            // The builder's own map is passed on, so further addMetadata calls on the same builder
            // also change records already built.
            return new EventRecord(transportName, timestamp, metadata);
        }
    }
}
