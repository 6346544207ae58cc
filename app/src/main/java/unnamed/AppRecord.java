package unnamed;

/**
 * An immutable holder for one key string, exposed through getKey.
 */
public final class AppRecord {
    public final String key;

    public AppRecord(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
