/*
 * Immutable TaskCallback implementation with a builder; build checks that backend name and
 * priority were set and throws IllegalStateException otherwise, while extras may stay null.
 */
package unnamed;

public final class TaskCallbackData extends TaskCallback {
    public final String backendName;
    public final EventPriority priority;
    /**
     * Stored as given and returned by getExtras as the same array object.
     */
    public final byte[] extras;

    public TaskCallbackData(String backendName, EventPriority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public EventPriority getPriority() {
        return priority;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    public static final class Builder {
        public String backendName;
        public EventPriority priority;
        public byte[] extras;

        public Builder setBackendName(String backendName) {
            this.backendName = backendName;
            return this;
        }

        public Builder setPriority(EventPriority priority) {
            this.priority = priority;
            return this;
        }

        public TaskCallback build() {
            // Both fields must be non-null; the message names both even when only one is missing.
            if (backendName == null || priority == null) {
                throw new IllegalStateException("Missing required properties: backendName priority");
            }
            // extras is not checked, so it may be null in the built object.
            return new TaskCallbackData(backendName, priority, extras);
        }
    }
}
