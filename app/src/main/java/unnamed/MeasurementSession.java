/*
 * A service component that needs no initialisation step. updateSession stores a new timeout and
 * stamps the host's session state with the current elapsed time.
 */
package unnamed;

import android.os.SystemClock;

/**
 * The measurement service's session: the timeout it runs under and the time it was last updated.
 */
public final class MeasurementSession extends ServiceComponent {
    public long timeoutMillis;

    public MeasurementSession(MeasurementService host) {
        super(host);
    }

    @Override
    public boolean needsInitialization() {
        return false;
    }

    public void updateSession(long timeoutMillis, boolean force) {
        // An unchanged timeout does nothing unless the update is forced, so 1800000 followed by
        // 1800000 stamps once, while 1800000 followed by 60000 stamps twice.
        if (force || this.timeoutMillis != timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            host.sessionState.updateTime(SystemClock.elapsedRealtime());
        }
    }
}
