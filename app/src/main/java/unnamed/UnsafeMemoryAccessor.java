/*
 * Implements the MemoryAccessor reads and writes at a raw offset within an object using
 * sun.misc.Unsafe. Doubles and floats travel as their 64-bit or 32-bit patterns, while byte and
 * boolean access goes to MemoryAccess helpers chosen by its bigEndian flag.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final double getDouble(long j, Object obj) {
        // Here the offset j comes before the object, the reverse of Unsafe's own argument order.
        return Double.longBitsToDouble(unsafe.getLong(obj, j));
    }

    @Override
    public final float getFloat(long j, Object obj) {
        return Float.intBitsToFloat(unsafe.getInt(obj, j));
    }

    @Override
    public final void putBoolean(long j, Object obj, boolean z) {
        // true is stored as the byte 1 and false as 0; the write then goes through the same endian
        // choice as putByte.
        byte b = z ? (byte) 1 : 0;
        if (MemoryAccess.bigEndian) {
            MemoryAccess.putByteBigEndian(obj, j, b);
        } else {
            MemoryAccess.putByteLittleEndian(obj, j, b);
        }
    }

    @Override
    public final void putByte(Object obj, long j, byte b) {
        if (MemoryAccess.bigEndian) {
            MemoryAccess.putByteBigEndian(obj, j, b);
        } else {
            MemoryAccess.putByteLittleEndian(obj, j, b);
        }
    }

    @Override
    public final void putDouble(long j, Object obj, double d) {
        // Pairs with getDouble: the same 64 bits that are written here are read back there.
        long doubleToLongBits = Double.doubleToLongBits(d);
        unsafe.putLong(obj, j, doubleToLongBits);
    }

    @Override
    public final void putFloat(float f, long j, Object obj) {
        int floatToIntBits = Float.floatToIntBits(f);
        unsafe.putInt(obj, j, floatToIntBits);
    }

    @Override
    public final boolean getBoolean(long j, Object obj) {
        if (MemoryAccess.bigEndian) {
            return MemoryAccess.getBooleanBigEndian(j, obj);
        }
        return MemoryAccess.getBooleanLittleEndian(j, obj);
    }
}
