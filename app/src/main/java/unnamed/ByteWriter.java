/*
 * Abstract writer of protocol buffer wire data built on a single-byte write. Subclasses choose
 * where the bytes go; varints, tags and fixed 64-bit values are encoded here.
 */
package unnamed;

/**
 * Writes protocol buffer wire data; the static methods give the encoded sizes.
 */
public abstract class ByteWriter {
    public abstract void write(byte value);

    public static int computeVarint32Size(int value) {
        // Each test asks whether the value fits in 7, 14, 21 or 28 bits, and a negative int fails
        // them all and takes 5. For example, 300 needs 9 bits, so 2.
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }

    public static int computeVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeTagSize(int fieldNumber) {
        return computeVarint32Size(fieldNumber << 3);
    }

    public final void writeTag(int fieldNumber, int wireType) {
        // The field number shifted left by 3 holds the wire type in its low bits. Masking to 32
        // bits keeps a negative int from being written as a 10-byte varint.
        writeVarint64((fieldNumber << 3 | wireType) & 0xFFFFFFFFL);
    }

    public final void writeVarint64(long value) {
        while ((value & ~0x7FL) != 0) {
            // Writes the low 7 bits first, with the high bit set while more follow; 300 is written
            // as 0xAC then 0x02.
            write((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        write((byte) value);
    }

    public final void writeFixed64(long value) {
        for (int i = 0; i < 8; i++) {
            // Little-endian: the lowest byte goes first.
            write((byte) (value >> (8 * i)));
        }
    }
}
