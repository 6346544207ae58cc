/*
 * Holds one static Object instance, shared process-wide, and no other state.
 */
package unnamed;

public final class LockHolder {
    public static final Object LOCK = new Object();
}
