/*
 * Extends Sink with direct access to its buffer and a call that passes full segments onward.
 */
package unnamed;

/**
 * A sink that gathers writes in buffer(); emitCompleteSegments hands on the full segments.
 */
public interface BufferedDataSink extends Sink {
    DataBuffer buffer();

    void emitCompleteSegments();
}
