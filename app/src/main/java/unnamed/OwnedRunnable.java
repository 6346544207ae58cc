/*
 * Scheduled task that, on the worker thread, records for its owner at the current elapsed realtime
 * and then updates the host's session state with the time.
 */
package unnamed;

import android.os.SystemClock;

public final class OwnedRunnable extends ScheduledTask {
    public final SessionRecorder owner;

    public OwnedRunnable(SessionRecorder owner, MeasurementService service) {
        super(service);
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Enforces the worker thread before any clock reads or recording.
        this.owner.component.checkOnWorkerThread();
        this.owner.component.host.clock.getClass();
        this.owner.record(false, false, SystemClock.elapsedRealtime());
        SessionState state = this.owner.component.host.getSessionState();
        this.owner.component.host.clock.getClass();
        // The clock is read a second time here, so the session state time can be slightly later
        // than the recorded time.
        state.updateTime(SystemClock.elapsedRealtime());
    }
}
