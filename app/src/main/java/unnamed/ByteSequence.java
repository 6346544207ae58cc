/*
 * Base for immutable byte strings. Subclasses supply size, byte access, writing and a partial
 * hash. This class builds on them a cached hashCode, empty-aware string conversion and a shared
 * range check.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * An immutable sequence of bytes. hash caches hashCode; 0 means not computed yet.
 */
public abstract class ByteSequence {
    public static final ByteArrayByteString EMPTY = new ByteArrayByteString(new byte[0]);
    public int hash;

    public abstract int size();

    public abstract byte byteAt(int index);

    public abstract byte internalByteAt(int index);

    public abstract ByteSequence substring();

    public abstract void writeTo(ByteWriter writer);

    /**
     * Folds the first length bytes into h.
     */
    public abstract int partialHash(int h, int length);

    public abstract String toStringWith(Charset charset);

    public abstract boolean isValidUtf8();

    public final String toString(Charset charset) {
        // An empty sequence yields an empty string without calling toStringWith.
        return size() == 0 ? "" : toStringWith(charset);
    }

    @Override
    public int hashCode() {
        int h = hash;
        if (h == 0) {
            int size = size();
            // The hash starts from the size and folds in all size bytes. A result of 0 is stored
            // as 1 so that 0 can keep meaning not computed; otherwise such a sequence would be
            // rehashed on every call.
            h = partialHash(size, size);
            if (h == 0) {
                h = 1;
            }
            hash = h;
        }
        return h;
    }

    /**
     * Checks 0 <= start <= end <= size and returns end - start.
     */
    public static int checkRange(int start, int end, int size) {
        int length = end - start;
        // A negative start, end, end - start or size - end sets the sign bit of the OR, so one
        // test catches every bad case. For example, start 3 and end 2 give length -1.
        if ((start | end | length | (size - end)) < 0) {
            if (start < 0) {
                throw new IndexOutOfBoundsException("Beginning index: " + start + " < 0");
            }
            if (end < start) {
                throw new IndexOutOfBoundsException("Beginning index larger than ending index: " + start + ", " + end);
            }
            throw new IndexOutOfBoundsException("End index: " + end + " >= " + size);
        }
        return length;
    }
}
