/*
 * Holds one shared buffer-capacity constant, read statically.
 */
package unnamed;

public final class RingBufferConfig {
    /** How many values an observe-on buffers before it fails. */
    public static final int SIZE = 16;
}
