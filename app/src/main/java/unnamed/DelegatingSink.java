/*
 * A base for sinks that change one call: a subclass overrides that method and leaves the others
 * forwarding to the wrapped sink.
 */
package unnamed;

/**
 * Passes every call on to delegate.
 */
public class DelegatingSink implements Sink {
    /**
     * The wrapped sink; it is closed when this one is.
     */
    public final Sink delegate;

    public DelegatingSink(Sink delegate) {
        this.delegate = delegate;
    }

    @Override
    public IoTimeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void write(DataBuffer source, long byteCount) {
        delegate.write(source, byteCount);
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public void close() {
        delegate.close();
    }
}
