/*
 * Tees an upstream source into a cache sink. Each read copies the newly read bytes into the sink,
 * end of stream closes the sink, and an upstream read failure or an early close aborts the cache
 * write. The closed flag makes the sink close or the abort happen at most once.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class ClosingSource implements DataSource {
    public boolean closed;
    public final CacheWrite abortHandler;
    public final BufferedDataSource source;
    public final BufferedDataSink sink;

    public ClosingSource(BufferedDataSource source, CacheWrite cacheWrite, RealBufferedDataSink cacheSink) {
        this.source = source;
        this.abortHandler = cacheWrite;
        this.sink = cacheSink;
    }

    @Override
    public final void close() throws IOException {
        if (!this.closed) {
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            boolean z = false;
            try {
                z = IoUtils.skipAll(this, 100, timeUnit);
            } catch (Exception e) {
                // skipAll may throw an IOException it does not declare
                if (!(e instanceof IOException)) {
                    throw sneakyThrow(e);
                }
            }
            if (!z) {
                this.closed = true;
                ((CacheWrite) this.abortHandler).abort();
            }
        }
        this.source.close();
    }

    @Override
    public final IoTimeout timeout() {
        return this.source.timeout();
    }

    @Override
    public final long read(DataBuffer buffer, long byteCount) {
        long bytesRead;
        try {
            bytesRead = this.source.read(buffer, 8192L);
        } catch (Exception e) {
            // the cache write is abandoned when the upstream read fails
            if (e instanceof IOException && !this.closed) {
                this.closed = true;
                ((CacheWrite) this.abortHandler).abort();
            }
            throw sneakyThrow(e);
        }
        BufferedDataSink dataSink = this.sink;
        if (bytesRead == -1) {
            if (!this.closed) {
                this.closed = true;
                dataSink.close();
            }
            return -1L;
        }
        // The new bytes sit at the tail of buffer, so copying starts at size minus bytesRead. For
        // example, with 100 bytes buffered after reading 40, bytes 60 to 99 are copied, and
        // complete segments are then emitted.
        buffer.copyTo(dataSink.buffer(), buffer.size - bytesRead, bytesRead);
        dataSink.emitCompleteSegments();
        return bytesRead;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
