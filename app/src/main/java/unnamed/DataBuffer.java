/*
 * Holds bytes in one array, starting at head and running for size bytes. write appends at the end,
 * readByteArray and skip advance head, and copyTo copies without consuming. Space freed at the
 * front is only reclaimed when write grows the array.
 */
package unnamed;

import java.util.Arrays;

/**
 * Bytes in memory, read from the front and written at the back; size is the count held.
 */
public final class DataBuffer {
    public long size;
    private byte[] data = new byte[64];
    private int head;

    public void write(byte[] source, int offset, int byteCount) {
        int tail = head + (int) size;
        // Example: capacity 64, head 60, size 4, writing 8 bytes. tail 64 plus 8 exceeds 64, so a
        // new 128-byte array receives the 4 held bytes at 0 and the 8 new bytes follow at 4.
        if (tail + byteCount > data.length) {
            byte[] grown = new byte[Math.max(data.length * 2, (int) size + byteCount)];
            System.arraycopy(data, head, grown, 0, (int) size);
            data = grown;
            head = 0;
            tail = (int) size;
        }
        System.arraycopy(source, offset, data, tail, byteCount);
        size += byteCount;
    }

    public byte[] readByteArray(long byteCount) {
        byte[] bytes = Arrays.copyOfRange(data, head, head + (int) byteCount);
        skip(byteCount);
        return bytes;
    }

    public void skip(long byteCount) {
        // Rejects counts larger than the bytes held. head and size move together, so head plus
        // size stays the end of the data.
        if (byteCount > size) {
            throw new IllegalArgumentException("size=" + size + " byteCount=" + byteCount);
        }
        head += (int) byteCount;
        size -= byteCount;
    }

    /**
     * Appends byteCount bytes from offset on to out; this buffer keeps them.
     */
    public void copyTo(DataBuffer out, long offset, long byteCount) {
        // offset counts from head, not from the start of the array.
        out.write(data, head + (int) offset, (int) byteCount);
    }
}
