/*
 * Collects written bytes in a growing in-memory buffer; writeBytes copies only the first length
 * bytes of the array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * A ByteWriter that collects the bytes in memory.
 */
public final class ByteSink extends ByteWriter {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Override
    public void write(byte value) {
        out.write(value);
    }

    public void writeBytes(byte[] bytes, int length) {
        out.write(bytes, 0, length);
    }
}
