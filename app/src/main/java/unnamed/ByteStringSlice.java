/*
 * A byte string limited to a prefix of its array.
 */
package unnamed;

/**
 * The first length bytes of an array.
 */
public final class ByteStringSlice extends ByteArrayByteString {
    public final int length;

    public ByteStringSlice(byte[] bytes, int length) {
        super(bytes);
        ByteSequence.checkRange(0, length, bytes.length);
        this.length = length;
    }

    @Override
    public int size() {
        return length;
    }

    @Override
    public byte byteAt(int index) {
        // The index must lie in 0 to length - 1, so byteAt never reaches the bytes past length
        // even though the array holds them.
        ByteSequence.checkRange(index, index + 1, length);
        return bytes[index];
    }
}
