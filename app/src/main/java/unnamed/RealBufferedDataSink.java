/*
 * Copies each write into its own DataBuffer and then pushes every whole multiple of 8192 bytes to
 * the sink at once, keeping the remainder until flush or close forces it out.
 */
package unnamed;

/**
 * Buffers writes to sink and passes them on in whole segments of 8192 bytes, and the rest on
 * flush or close.
 */
public final class RealBufferedDataSink implements BufferedDataSink {
    public static final long SEGMENT_SIZE = 8192;
    public final DataBuffer buffer = new DataBuffer();
    public final Sink sink;
    public boolean closed;

    public RealBufferedDataSink(Sink sink) {
        this.sink = sink;
    }

    @Override
    public DataBuffer buffer() {
        return buffer;
    }

    @Override
    public void emitCompleteSegments() {
        // Rounds down to a multiple of the segment size. For example, with 20000 bytes buffered,
        // 16384 are written and 3616 are kept.
        long complete = buffer.size - buffer.size % SEGMENT_SIZE;
        if (complete > 0) {
            sink.write(buffer, complete);
        }
    }

    @Override
    public IoTimeout timeout() {
        return sink.timeout();
    }

    @Override
    public void write(DataBuffer source, long byteCount) {
        // The int cast limits a single write to Integer.MAX_VALUE bytes.
        buffer.write(source.readByteArray(byteCount), 0, (int) byteCount);
        emitCompleteSegments();
    }

    @Override
    public void flush() {
        if (buffer.size > 0) {
            sink.write(buffer, buffer.size);
        }
        // The downstream sink is flushed even when nothing was buffered.
        sink.flush();
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        // Marked closed before writing, so a second close returns at once even if the first one
        // threw.
        closed = true;
        if (buffer.size > 0) {
            sink.write(buffer, buffer.size);
        }
        sink.close();
    }
}
