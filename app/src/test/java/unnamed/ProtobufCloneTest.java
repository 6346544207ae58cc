/*
 * Checks the protobuf-lite unknown-field set and the lazy string list. Fields are stored under
 * tags built as the field number shifted left by three bits and ORed with the wire type. The set
 * is then serialised through a Writer into a ByteSink, and both the bytes and the reported size
 * are compared with the expected protobuf encoding.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** The protobuf-lite clone: unknown fields on the wire and the lazy string list. */
public class ProtobufCloneTest {
    @Test
    public void unknownFieldsAreWrittenInProtobufWireFormat() {
        UnknownFieldSetLite group = new UnknownFieldSetLite();
        // Field 5 with wire type 0, a varint.
        group.storeField(5 << 3, 1L);
        UnknownFieldSetLite fields = new UnknownFieldSetLite();
        fields.storeField(1 << 3, 150L);
        // The wire types here and below are 2, 5 and 3: length-delimited bytes, a fixed 32-bit
        // value, and a start-group holding the group set.
        fields.storeField(2 << 3 | 2, new ByteArrayByteString("hi".getBytes(StandardCharsets.UTF_8)));
        fields.storeField(3 << 3 | 5, 1);
        fields.storeField(4 << 3 | 3, group);
        ByteSink sink = new ByteSink();
        fields.writeTo(new Writer(sink));
        byte[] expected = {0x08, (byte) 0x96, 0x01, 0x12, 0x02, 'h', 'i', 0x1D, 1, 0, 0, 0, 0x23, 0x28, 0x01, 0x24};
        assertArrayEquals(expected, sink.out.toByteArray());
        assertEquals(expected.length, fields.getSerializedSize());
        try {
            // The shared default instance rejects stores.
            UnknownFieldSetLite.DEFAULT_INSTANCE.storeField(1 << 3, 1L);
            fail("the default instance is immutable");
        } catch (UnsupportedOperationException expectedException) {
        }
    }

    @Test
    public void lazyStringListDecodesItsByteEntries() {
        LazyStringArrayList list = new LazyStringArrayList();
        // Writes straight into the backing list: a ByteString entry is decoded on get and replaced
        // by the resulting String.
        list.list.add(new ByteArrayByteString("caf\u00e9".getBytes(StandardCharsets.UTF_8)));
        // A lone 0xC3 is an incomplete UTF-8 sequence, so get returns the replacement character
        // and the entry stays as raw bytes.
        list.list.add(new byte[]{(byte) 0xC3});
        assertEquals("caf\u00e9", list.get(0));
        assertTrue(list.list.get(0) instanceof String);
        assertEquals("\ufffd", list.get(1));
        assertTrue(list.list.get(1) instanceof byte[]);
        ListViewWrapper view = list.unmodifiable();
        try {
            view.add("x");
            fail("the view is read-only");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
