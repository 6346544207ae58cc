/*
 * Remembers the last elapsedRealtime passed to updateTime, overwriting any earlier value.
 */
package unnamed;

public final class SessionState {
    public long lastUpdate;

    public void updateTime(long elapsedRealtime) {
        lastUpdate = elapsedRealtime;
    }
}
