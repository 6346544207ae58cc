/*
 * Adds up the time between successive record calls and ignores everything before the first call.
 */
package unnamed;

/**
 * Records engagement time: record adds the time since the last record.
 */
public final class SessionRecorder {
    public final ServiceComponent component;
    public long lastRecorded;
    public long engagedMillis;

    public SessionRecorder(ServiceComponent component) {
        this.component = component;
    }

    public boolean record(boolean foreground, boolean force, long elapsedRealtime) {
        if (lastRecorded != 0) {
            engagedMillis += elapsedRealtime - lastRecorded;
        }
        lastRecorded = elapsedRealtime;
        // For example, record at 1000 adds nothing and returns force; a later record at 1500 adds
        // 500 and returns true.
        return engagedMillis > 0 || force;
    }
}
