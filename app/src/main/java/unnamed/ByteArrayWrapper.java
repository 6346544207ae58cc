/*
 * Base for byte holders; each subclass decides how getBytes derives its result from data.
 */
package unnamed;

/**
 * Holds an array of bytes; getBytes gives the bytes it stands for.
 */
public abstract class ByteArrayWrapper {
    public final byte[] data;

    public ByteArrayWrapper(byte[] data) {
        this.data = data;
    }

    public abstract byte[] getBytes();
}
