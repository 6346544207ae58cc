/*
 * Callable that, on every call, builds a new SourceResult around a new KeyedSource pairing the
 * stored provider with the key.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable {
	public final SourceProvider source;
	public final String key;

	public ServiceCallable(SourceProvider provider, String str) {
		this.source = provider;
		this.key = str;
	}

	@Override // java.util.concurrent.Callable
	public final Object call() {
		return new SourceResult(new KeyedSource(this.source, this.key));
	}
}
