/*
 * Holds the frame writer for one HTTP/2 connection's output and an insertion-ordered set of open
 * pushed stream ids. FrameWriter wraps the output in a DataOutputStream, which writes big-endian
 * as HTTP/2 frames require. resetStream is synchronized, so two resets cannot interleave their
 * bytes.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An HTTP/2 connection: frameWriter writes its frames, pushedStreams holds the ids of the streams
 * the server pushed that are still open.
 */
public final class StreamConnection {
    public final FrameWriter frameWriter;
    public final Set<Integer> pushedStreams = new LinkedHashSet<>();

    public StreamConnection(OutputStream out) {
        this.frameWriter = new FrameWriter(out);
    }

    public static final class FrameWriter {
        public static final int TYPE_RST_STREAM = 3;
        public final DataOutputStream out;

        public FrameWriter(OutputStream out) {
            this.out = new DataOutputStream(out);
        }

        /**
         * Writes a RST_STREAM frame that ends streamId with errorCode.
         */
        public synchronized void resetStream(int streamId, int errorCode) throws IOException {
            // Frame header: 24-bit length, type, flags, 31-bit stream id.
            out.writeByte(0);
            // The zero byte before this short forms the 24-bit length, 4, because the payload is
            // just the 4-byte error code.
            out.writeShort(4);
            out.writeByte(TYPE_RST_STREAM);
            out.writeByte(0);
            // The mask clears the reserved high bit of the stream id field.
            out.writeInt(streamId & 0x7fffffff);
            out.writeInt(errorCode);
            // Flushing sends the reset at once instead of leaving it in a buffer.
            out.flush();
        }
    }
}
