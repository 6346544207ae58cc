/*
 * Subscriber whose items are BitmapHolders. Each item is subscribed to the downstream subscriber,
 * and errors pass straight through to it.
 */
package unnamed;

public final class ForwardingObserver extends Subscriber {
	public final Subscriber downstream;

	public ForwardingObserver(Subscriber actualObserver) {
		this.downstream = actualObserver;
	}

	@Override // unnamed.Subscriber
	public final void onNext(Object x) {
		((BitmapHolder) x).subscribe(this.downstream);
	}

	@Override // unnamed.Subscriber
	public final void onError(Throwable th) {
		this.downstream.onError(th);
	}
}
