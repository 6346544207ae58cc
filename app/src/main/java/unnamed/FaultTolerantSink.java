/*
 * Wraps a Sink so that the first IOException from write, flush or close is caught: hasErrors is
 * set and onFailure is called. From then on writes consume their bytes from the source without
 * reaching the delegate, while flush and close return at once, so neither the delegate nor
 * onFailure is reached again while the flag stays set.
 */
package unnamed;

import java.io.IOException;

public class FaultTolerantSink extends DelegatingSink {
    public boolean hasErrors;

    public void onFailure() {
        throw null;
    }

    public FaultTolerantSink(Sink delegate) {
        super(delegate);
    }

    @Override // unnamed.DelegatingSink, unnamed.DataSink
    public final void write(DataBuffer source, long byteCount) {
        if (this.hasErrors) {
            // Skipping consumes byteCount bytes as a real write would, so the source still
            // advances for the caller.
            source.skip(byteCount);
            return;
        }
        try {
            // lets javac accept the IOException catch below
            if (false) {
                throw (IOException) null;
            }
            super.write(source, byteCount);
        } catch (IOException e) {
            // The flag is set before onFailure runs, so even if onFailure throws, later calls
            // bypass the delegate.
            this.hasErrors = true;
            onFailure();
        }
    }

    @Override // unnamed.DelegatingSink, unnamed.DataSink, java.io.Flushable
    public final void flush() {
        if (this.hasErrors) {
            return;
        }
        try {
            if (false) {
                throw (IOException) null;
            }
            super.flush();
        } catch (IOException e) {
            this.hasErrors = true;
            onFailure();
        }
    }

    @Override // unnamed.DelegatingSink, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        if (this.hasErrors) {
            return;
        }
        try {
            if (false) {
                throw (IOException) null;
            }
            super.close();
        } catch (IOException e) {
            this.hasErrors = true;
            onFailure();
        }
    }
}
