/*
 * An abstract base for reading and writing booleans, bytes, floats and doubles at raw offsets
 * through a given Unsafe, with each access supplied by a subclass. Parameter order differs between
 * methods: putFloat takes the value first and putByte takes the target first.
 */
package unnamed;

import sun.misc.Unsafe;

/**
 * Reads and writes fields at raw offsets.
 */
public abstract class MemoryAccessor {
    public final Unsafe unsafe;

    public MemoryAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public abstract boolean getBoolean(long offset, Object target);

    public abstract void putBoolean(long offset, Object target, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract float getFloat(long offset, Object target);

    public abstract void putFloat(float value, long offset, Object target);

    public abstract double getDouble(long offset, Object target);

    public abstract void putDouble(long offset, Object target, double value);
}
