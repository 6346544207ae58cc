/*
 * Stores raw protocol-buffer fields as parallel tag and value arrays, where each tag packs the
 * field number above three wire-type bits. storeField appends entries while the set is mutable and
 * grows the arrays as needed. writeTo serializes each entry through a Writer by wire type, and
 * getSerializedSize computes the encoded length and caches it. equals and hashCode look only at
 * the first count entries, so spare capacity doesn't affect them.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSetLite {
    /**
     * Shared empty set that is not mutable, so storeField on it throws
     * UnsupportedOperationException.
     */
    public static final UnknownFieldSetLite DEFAULT_INSTANCE = new UnknownFieldSetLite(0, new int[0], new Object[0], false);
    public int count;
    /**
     * -1 marks the size as not yet computed.
     */
    public int memoizedSize = -1;
    public boolean mutable;
    public int[] tags;

    public Object[] values;

    public UnknownFieldSetLite() {
        this(0, new int[8], new Object[8], true);
    }

    public UnknownFieldSetLite(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public static UnknownFieldSetLite newInstance() {
        return new UnknownFieldSetLite(0, new int[8], new Object[8], true);
    }

    public final void writeTo(Writer writer) {
        if (this.count != 0) {
            for (int i = 0; i < this.count; i++) {
                int tag = this.tags[i];
                Object value = this.values[i];
                // For example, tag 26 splits into field 3 and wire type 2, a length-delimited
                // value.
                int fieldNumber = tag >>> 3;
                int wireType = tag & 7;
                if (wireType != 0) {
                    if (wireType != 1) {
                        if (wireType != 2) {
                            if (wireType != 3) {
                                if (wireType != 5) {
                                    // Any wire type other than 0, 1, 2, 3 or 5 throws here,
                                    // including 4, the group end marker.
                                    throw new RuntimeException(new InvalidWireTypeException());
                                } else {
                                    writer.writeFixed32(fieldNumber, (Integer) value);
                                }
                            } else {
                                // A group is written as a start tag, the nested set's fields, then
                                // an end tag with the same field number.
                                writer.output.writeTag(fieldNumber, 3);
                                ((UnknownFieldSetLite) value).writeTo(writer);
                                writer.output.writeTag(fieldNumber, 4);
                            }
                        } else {
                            writer.writeBytes(fieldNumber, (ByteSequence) value);
                        }
                    } else {
                        writer.writeFixed64(fieldNumber, (Long) value);
                    }
                } else {
                    writer.writeInt64(fieldNumber, ((Long) value).longValue());
                }
            }
        }
    }

    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size == -1) {
            size = 0;
            for (int index = 0; index < this.count; index++) {
                int tag = this.tags[index];
                int fieldNumber = tag >>> 3;
                int wireType = tag & 7;
                if (wireType == 0) {
                    long longValue = ((Long) this.values[index]).longValue();
                    // Tag size is the varint length of fieldNumber << 3; the wire-type bits sit in
                    // the low three bits and never change that length. For example, field 16 gives
                    // 128, which takes 2 bytes.
                    int tagSize = ByteWriter.computeVarint32Size(fieldNumber << 3);
                    size += ByteWriter.computeVarint64Size(longValue) + tagSize;
                } else if (wireType == 1) {
                    ((Long) this.values[index]).longValue();
                    // Fixed64 costs its tag plus 8 bytes; for example, field 1 gives 1 + 8 = 9.
                    size += ByteWriter.computeVarint32Size(fieldNumber << 3) + 8;
                } else if (wireType == 2) {
                    ByteSequence byteSequence = (ByteSequence) this.values[index];
                    int tagSize = ByteWriter.computeVarint32Size(fieldNumber << 3);
                    int length = byteSequence.size();
                    // Length-delimited values cost tag, varint length, then the bytes; for
                    // example, field 2 with 200 bytes gives 1 + 2 + 200 = 203.
                    size += ByteWriter.computeVarint32Size(length) + length + tagSize;
                } else if (wireType == 3) {
                    int tagSize = ByteWriter.computeTagSize(fieldNumber);
                    // A group counts its tag twice, once for the start and once for the end, plus
                    // the nested set's size.
                    size += ((UnknownFieldSetLite) this.values[index]).getSerializedSize() + (tagSize + tagSize);
                } else if (wireType == 5) {
                    ((Integer) this.values[index]).intValue();
                    size += ByteWriter.computeVarint32Size(fieldNumber << 3) + 4;
                } else {
                    throw new IllegalStateException(new InvalidWireTypeException());
                }
            }
            // Cached so that later calls skip the loop; storeField leaves this cache as it is.
            this.memoizedSize = size;
        }
        return size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UnknownFieldSetLite)) {
            return false;
        }
        UnknownFieldSetLite other = (UnknownFieldSetLite) obj;
        int count = this.count;
        // Counts must match before any entries are compared, and array slots beyond count are
        // ignored.
        if (count == other.count) {
            int[] tags = this.tags;
            int[] otherTags = other.tags;
            for (int i = 0; i < count; i++) {
                if (tags[i] != otherTags[i]) {
                    return false;
                }
            }
            Object[] values = this.values;
            Object[] otherValues = other.values;
            int valueCount = this.count;
            for (int i = 0; i < valueCount; i++) {
                if (!values[i].equals(otherValues[i])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int count = this.count;
        // For example, an empty set gives (0 + 527) * 31 = 16337, then (16337 + 17) * 31 + 17 =
        // 506991.
        int result = (count + 527) * 31;
        int[] tags = this.tags;
        int tagsHash = 17;
        for (int i = 0; i < count; i++) {
            tagsHash = tagsHash * 31 + tags[i];
        }
        result = (result + tagsHash) * 31;
        Object[] values = this.values;
        int valueCount = this.count;
        int valuesHash = 17;
        for (int i = 0; i < valueCount; i++) {
            valuesHash = valuesHash * 31 + values[i].hashCode();
        }
        return result + valuesHash;
    }

    public final void storeField(int tag, Object value) {
        int[] newTags;
        if (this.mutable) {
            int currentCount = this.count;
            int[] oldTags = this.tags;
            if (currentCount == oldTags.length) {
                // Below 4 entries the arrays grow by 8 slots, otherwise by half the count; for
                // example, a full 8-slot set grows to 12, and 12 grows to 18.
                int newLength = currentCount + (currentCount < 4 ? 8 : currentCount >> 1);
                this.tags = Arrays.copyOf(oldTags, newLength);
                this.values = Arrays.copyOf(this.values, newLength);
            }
            newTags = this.tags;
            int position = this.count;
            newTags[position] = tag;
            this.values[position] = value;
            this.count = position + 1;
            return;
        }
        // A set that is not mutable rejects additions.
        throw new UnsupportedOperationException();
    }
}
