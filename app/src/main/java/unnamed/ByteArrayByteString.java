/*
 * Wraps a byte array so it can be read, written, decoded to text, hashed and compared as a byte
 * sequence. Size and reads come straight from the array. equals exits early on size or cached hash
 * before a byte loop. substring yields either the shared empty value or a slice built over the
 * same array.
 */
package unnamed;

import java.nio.charset.Charset;

public class ByteArrayByteString extends AbstractTaskHandler {
    public final byte[] bytes;

    public ByteArrayByteString(byte[] bytes) {
        // Calling getClass on the argument throws NullPointerException for a null array here, at
        // construction, rather than on a later read.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public final ByteArrayByteString substring() {
        // The result of checkRange for the fixed range 0 to 47 against the current size decides
        // the outcome: zero gives the shared EMPTY value, and any other length builds a slice from
        // this array and that length.
        final int length = ByteSequence.checkRange(0, 47, size());
        if (length == 0) {
            return ByteSequence.EMPTY;
        }
        return new ByteStringSlice(this.bytes, length);
    }

    public void finishInit() {
    }

    @Override
    public final void writeTo(ByteWriter byteWriter) {
        final int size = size();
        ((ByteSink) byteWriter).writeBytes(this.bytes, size);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ByteSequence)) {
            return false;
        }
        if (size() != ((ByteSequence) other).size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }
        if (!(other instanceof ByteArrayByteString)) {
            return other.equals(this);
        }
        final ByteArrayByteString byteArrayByteString = (ByteArrayByteString) other;
        final int hash = this.hash;
        final int otherHash = byteArrayByteString.hash;
        // A zero hash counts as not yet known, so this shortcut applies only when both hashes are
        // nonzero. Differing nonzero hashes prove the contents differ without reading any bytes.
        if (hash != 0 && otherHash != 0 && hash != otherHash) {
            return false;
        }
        final int size = size();
        if (size > byteArrayByteString.size()) {
            throw new IllegalArgumentException("Length too large: " + size + size());
        }
        if (size > byteArrayByteString.size()) {
            throw new IllegalArgumentException(EnumNames.concat4("Ran off end of other: 0, ", size, ", ", byteArrayByteString.size()));
        }
        byteArrayByteString.finishInit();
        int index = 0;
        int otherIndex = 0;
        while (index < size) {
            if (this.bytes[index] != byteArrayByteString.bytes[otherIndex]) {
                return false;
            }
            index++;
            otherIndex++;
        }
        return true;
    }

    @Override
    public byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final int partialHash(int h, int length) {
        final Charset utf8 = Internal.CHARSET;
        for (int i = 0; i < length; i++) {
            // Bytes are signed, so values above 127 subtract. Example: h = 1 over bytes {2, -1}
            // gives 1*31+2 = 33, then 33*31-1 = 1022.
            h = h * 31 + this.bytes[i];
        }
        return h;
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public final String toStringWith(Charset charset) {
        return new String(this.bytes, 0, size(), charset);
    }

    @Override
    public final boolean isValidUtf8() {
        final int size = size();
        return Utf8Utils.isValidUtf8(this.bytes, 0, size);
    }

    @Override
    public byte internalByteAt(int i) {
        return this.bytes[i];
    }
}
