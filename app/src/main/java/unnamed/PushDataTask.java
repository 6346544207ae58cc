/*
 * Task for a stream's pushed data. It skips byteCount bytes of the source, resets the stream with
 * error code 6 and removes the stream id from the connection's pushedStreams.
 */
package unnamed;

import java.io.IOException;

public final class PushDataTask extends okhttp3.internal.NamedRunnable
{
    public final StreamConnection connection;
    public final int streamId;
    public final DataBuffer source;
    public final int byteCount;

    // Discards the pushed data and resets the stream.
    @Override
    public final void execute() {
        try {
            this.source.skip(this.byteCount);
            this.connection.frameWriter.resetStream(this.streamId, 6);
            // The removal is done while holding the connection's monitor.
            synchronized (this.connection) {
                this.connection.pushedStreams.remove(this.streamId);
            }
        }
        catch (IOException ex) {}
    }

    public PushDataTask(final StreamConnection connection, final Object[] array, final int streamId, final DataBuffer source, final int byteCount, final boolean inFinished) {
        // The thread name is formatted from this pattern with array as its arguments.
        super("OkHttp %s Push Data[%s]", array);
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }
}
