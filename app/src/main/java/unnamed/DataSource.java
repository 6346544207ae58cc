/*
 * A closeable source of bytes: each read fills a DataBuffer, and timeout() exposes the IoTimeout
 * that goes with it.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Reads up to byteCount bytes into sink; returns how many, or -1 at the end of the stream.
 */
public interface DataSource extends Closeable {
    long read(DataBuffer sink, long byteCount);

    IoTimeout timeout();

    @Override
    void close() throws IOException;
}
