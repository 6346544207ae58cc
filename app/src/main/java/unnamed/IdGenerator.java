/*
 * Builds a notification id from an int and a kind string.
 */
package unnamed;

/**
 * Notification ids derived from a native id and a kind tag, so the same capturer always gets the
 * same notification.
 */
public final class IdGenerator {
    public static int generate(int id, String kind) {
        // Arithmetic is int and wraps on overflow. For example, a kind whose hash is 2 and an id
        // of 5 give 67.
        return 31 * kind.hashCode() + id;
    }
}
