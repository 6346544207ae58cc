/*
 * Each tag packs a field number above a 3-bit wire type, and the value at the same index holds a
 * Long, Integer, ByteSequence or nested set according to that wire type. getSerializedSize sums
 * the encoded size of the used entries and caches it in memoizedSize. writeTo emits the same
 * entries in insertion order, and addField appends while growing both arrays together. Only the
 * first count slots matter for size, writing, hashing and equality; EMPTY is a shared instance
 * that refuses additions.
 */
package unnamed;

import java.util.Arrays;

/**
 * Holds fields that were not recognized while parsing, as parallel arrays of tags and values.
 */
public final class UnknownFieldSet {
    /**
     * Number of used slots; tags and values may be longer, with spare capacity beyond count.
     */
    public int count;
    public int[] tags;
    public Object[] values;
    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSize = -1;
    public boolean mutable;

    public UnknownFieldSet() {
        // Starts with room for 8 fields and accepts additions.
        this(0, new int[8], new Object[8], true);
    }

    public static UnknownFieldSet newInstance() {
        return new UnknownFieldSet();
    }

    public static final UnknownFieldSet EMPTY =
            new UnknownFieldSet(0, new int[0], new Object[0], false);

    public int getSerializedSize() {
        int memoizedSize = this.memoizedSize;

        if (memoizedSize != -1) return memoizedSize;
        memoizedSize = 0;
        for (int index = 0; index < count; index++) {
            int tag = tags[index];
            // Example: tag 26 is binary 11010, giving field number 3 and wire type 2.
            int fieldNumber = tag >>> 3;
            int memSize;
            switch (tag & 7) {
                case 0: {
                    int valueSize = ByteWriter.computeVarint64Size((Long) values[index]);
                    // The tag size is computed from fieldNumber << 3 with the type bits zero,
                    // which gives the same varint length as the full tag: field 1 yields 8 and 1
                    // byte, field 16 yields 128 and 2 bytes.
                    memSize = ByteWriter.computeVarint32Size(fieldNumber << 3) + valueSize;
                    break;
                }
                case 1: {
                    ((Long) values[index]).longValue();
                    memSize = ByteWriter.computeVarint32Size(fieldNumber << 3) + 8;
                    break;
                }
                case 2: {
                    ByteSequence bytes = (ByteSequence) values[index];
                    int length = bytes.size();
                    // Length-prefixed: a 300-byte value needs a 2-byte varint length, so it takes
                    // 302 bytes plus the tag.
                    int valueSize = ByteWriter.computeVarint32Size(length) + length;
                    memSize = ByteWriter.computeVarint32Size(fieldNumber << 3) + valueSize;
                    break;
                }
                case 3: {
                    // A group is framed by a start tag and an end tag of the same size
                    int groupSize = ((UnknownFieldSet) values[index]).getSerializedSize();
                    int tagSize = ByteWriter.computeVarint32Size(fieldNumber << 3);
                    // The nested set's size is computed recursively and cached in that set.
                    memSize = tagSize + tagSize + groupSize;
                    break;
                }
                case 5: {
                    ((Integer) values[index]).intValue();
                    // A fixed32 value always takes 4 bytes.
                    memSize = ByteWriter.computeVarint32Size(fieldNumber << 3) + 4;
                    break;
                }
                // Wire types 4, 6 and 7 are not stored here and fail with an
                // IllegalStateException.
                default: {
                    int n = ProtoParseException.DEFAULT_VALUE;
                    InvalidWireTypeException r = new InvalidWireTypeException();
                    throw new IllegalStateException(r);
                }
            }
            memoizedSize += memSize;
        }
        // Cached for later calls; only the first call walks every entry.
        this.memoizedSize = memoizedSize;
        return memoizedSize;
    }

    public void writeTo(Writer output) {
        if (count == 0) return;

        // Despite its name, fieldNumber is the entry index; the real field number is tag >>> 3.
        for (int fieldNumber = 0; fieldNumber < count; fieldNumber++) {
            int tag = tags[fieldNumber];
            Object value = values[fieldNumber];

            switch (tag & 7) {
                case 0:
                    output.writeInt64(tag >>> 3, (Long) value);
                    break;
                case 5:
                    output.writeFixed32(tag >>> 3, (Integer) value);
                    break;
                case 1:
                    output.writeFixed64(tag >>> 3, (Long) value);
                    break;
                case 2:
                    output.writeBytes(tag >>> 3, (ByteSequence) value);
                    break;
                case 3:
                    // The nested set is written between a start tag of wire type 3 and an end tag
                    // of wire type 4 for the same field, through the Writer's inner output.
                    output.output.writeTag(tag >>> 3, 3);
                    ((UnknownFieldSet) value).writeTo(output);
                    output.output.writeTag(tag >>> 3, 4);
                    break;
                default:
                    int n = ProtoParseException.DEFAULT_VALUE;
                    InvalidWireTypeException r = new InvalidWireTypeException();
                    // Unsupported wire types fail here with a RuntimeException.
                    throw new RuntimeException(r);
            }
        }
    }

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
        super();
        this.memoizedSize = -1;
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public void addField(int tag, Object value) {
        // EMPTY and any other set built with mutable false reject additions.
        if (!mutable) throw new UnsupportedOperationException();
        ensureCapacity(count + 1);
        tags[count] = tag;
        values[count] = value;
        count++;
    }

    public void ensureCapacity(int newCount) {
        if (newCount > tags.length) {
            int oldCount = count;
            // Growth is 1.5 times the current count, raised to the needed count and to at least 8.
            // Example: count 8 needing 9 grows to 12; count 1 needing 2 grows to 8.
            int newCapacity = oldCount + (oldCount / 2);
            if (newCapacity < newCount) {
                newCapacity = newCount;
            }
            if (newCapacity < 8) {
                newCapacity = 8;
            }
            // Both arrays grow to the same length, keeping them parallel; new slots hold 0 and
            // null.
            tags = Arrays.copyOf(tags, newCapacity);
            values = Arrays.copyOf(values, newCapacity);
        }
    }


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 17;
        int max = count;
        // The count, the used tags and the used values are each folded in, so spare capacity never
        // changes the hash.
        result = prime * result + max;
        int[] ints = tags;
        int hash = 17;
        for (int i = 0; i < max; i++) {
            hash = prime * hash + ints[i];
        }
        result = prime * result + hash;
        Object[] objs = values;
        hash = 17;
        for (int i = 0; i < max; i++) {
            // Every used value must be non-null here.
            hash = prime * hash + (objs[i]).hashCode();
        }
        result = prime * result + hash;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet other = (UnknownFieldSet) obj;
        int max = count;
        // Sets with different counts are unequal, and entries are compared by position, so the
        // same fields in another order are unequal.
        if (max != other.count) return false;
        {
            int[] ints = tags, otherInts = other.tags;
            for (int i = 0; i < max; i++) {
                if (ints[i] != otherInts[i]) {
                    return false;
                }
            }
        }
        {
            Object[] ints = values, otherInts = other.values;
            for (int i = 0; i < count; i++) {
                // Values compare with their own equals, which recurses for nested sets.
                if (!ints[i].equals(otherInts[i])) {
                    return false;
                }
            }
        }
        return true;
    }
}
