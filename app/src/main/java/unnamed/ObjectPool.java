/*
 * Holder for a fixed-length array of object slots, sized once at construction.
 */
package unnamed;

/**
 * A fixed number of slots for objects.
 */
public final class ObjectPool {
    public final Object[] slots;

    public ObjectPool(int capacity) {
        this.slots = new Object[capacity];
    }
}
