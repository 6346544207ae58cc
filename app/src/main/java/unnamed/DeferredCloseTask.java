/*
 * Runnable that updates the owning session with the stored millisecond value and the flag true,
 * then has the host's service client fetch data into a new AtomicReference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredCloseTask implements Runnable {
	public final MeasurementSession owner;
	public final long timeoutMillis;

	public DeferredCloseTask(MeasurementSession sessionTracker, long j) {
		this.owner = sessionTracker;
		this.timeoutMillis = j;
	}

	@Override // java.lang.Runnable
	public final void run() {
		long j = this.timeoutMillis;
		MeasurementSession tracker = this.owner;
		tracker.updateSession(j, true);
		tracker.host.serviceClient().fetchData(new AtomicReference<>());
	}
}
