/*
 * Static helpers over sun.misc.Unsafe, found once by reflection on its theUnsafe field. Object
 * reads and writes pass straight through. Byte and boolean access reads or writes the aligned int
 * that holds the byte and shifts by the byte order. Without Unsafe, UNSAFE is null, both access
 * flags are false and byteArrayBase is -1, so callers must check the flags first.
 */
package unnamed;

import java.lang.reflect.Field;
import java.nio.ByteOrder;

import sun.misc.Unsafe;

/**
 * Raw field access through sun.misc.Unsafe.
 */
public final class MemoryAccess {
    public static final Unsafe UNSAFE = findUnsafe();
    public static final boolean hasArrayAccess = UNSAFE != null;
    public static final boolean hasBufferAccess = UNSAFE != null;
    public static final int byteArrayBase = UNSAFE != null ? UNSAFE.arrayBaseOffset(byte[].class) : -1;
    public static final boolean bigEndian = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;

    private static Unsafe findUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (Exception e) {
            // Any reflection failure gives null instead of an exception, so class initialisation
            // still completes.
            return null;
        }
    }

    public static Object getObject(long offset, Object target) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(long offset, Object target, Object value) {
        UNSAFE.putObject(target, offset, value);
    }

    // A byte is read and written inside the aligned int that holds it.
    public static void putByteBigEndian(Object target, long offset, byte value) {
        // In big-endian order, byte 0 of a word sits in the top bits. Offset 5 gives (~5 & 3) << 3
        // = 16, which is bits 16 to 23.
        putByteAtShift(target, offset, ((~(int) offset) & 3) << 3, value);
    }

    public static void putByteLittleEndian(Object target, long offset, byte value) {
        // In little-endian order, offset 5 gives (5 & 3) << 3 = 8, which is bits 8 to 15.
        putByteAtShift(target, offset, (((int) offset) & 3) << 3, value);
    }

    private static void putByteAtShift(Object target, long offset, int shift, byte value) {
        // offset & ~3 rounds down to the start of the word, so 5 becomes 4.
        int word = UNSAFE.getInt(target, offset & ~3);
        int mask = 0xFF << shift;
        // Clearing the target byte with ~mask before OR-ing in the value keeps the other three
        // bytes. Masking with 0xFF stops a negative byte from sign-extending over them.
        UNSAFE.putInt(target, offset & ~3, (word & ~mask) | ((0xFF & value) << shift));
    }

    public static boolean getBooleanBigEndian(long offset, Object target) {
        return ((UNSAFE.getInt(target, offset & ~3) >>> (((~(int) offset) & 3) << 3)) & 0xFF) != 0;
    }

    public static boolean getBooleanLittleEndian(long offset, Object target) {
        return ((UNSAFE.getInt(target, offset & ~3) >>> ((((int) offset) & 3) << 3)) & 0xFF) != 0;
    }
}
