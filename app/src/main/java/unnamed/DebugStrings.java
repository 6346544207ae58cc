/*
 * Renders an object's identity hash in lowercase hex, ignoring any overridden hashCode.
 */
package unnamed;

public final class DebugStrings {
    public static String hexAddress(Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }
}
