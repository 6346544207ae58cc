/*
 * Each method emits the field's tag with a wire type and then the value through ByteWriter. The
 * wire types are 0 for varint, 1 for fixed 64-bit, 2 for length-prefixed and 5 for fixed 32-bit.
 */
package unnamed;

/**
 * Writes the fields of a message, each as tag then value, to output.
 */
public final class Writer {
    public final ByteWriter output;

    public Writer(ByteWriter output) {
        this.output = output;
    }

    public void writeInt64(int fieldNumber, long value) {
        output.writeTag(fieldNumber, 0);
        output.writeVarint64(value);
    }

    public void writeFixed64(int fieldNumber, long value) {
        output.writeTag(fieldNumber, 1);
        output.writeFixed64(value);
    }

    public void writeFixed32(int fieldNumber, int value) {
        output.writeTag(fieldNumber, 5);
        // Low byte first: 0x01020304 goes out as 04 03 02 01.
        for (int i = 0; i < 4; i++) {
            output.write((byte) (value >> (8 * i)));
        }
    }

    public void writeBytes(int fieldNumber, ByteSequence value) {
        output.writeTag(fieldNumber, 2);
        output.writeVarint64(value.size());
        value.writeTo(output);
    }
}
