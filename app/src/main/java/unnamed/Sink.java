/*
 * Byte sink with a timeout, where flush and close are redeclared without IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    IoTimeout timeout();
    void write(DataBuffer source, long byteCount);
    @Override
    void flush();
    @Override 
    void close();
}
