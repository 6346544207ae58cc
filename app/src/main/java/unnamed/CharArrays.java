/*
 * Compares character ranges in place, without building strings.
 */
package unnamed;

public final class CharArrays {
    /**
     * Compares a[0, aLength) with b[bOffset, bOffset + bLength) char by char, then by length;
     * letters are compared lower-cased unless caseSensitive.
     */
    public static int compareRange(boolean caseSensitive, char[] a, int aLength, char[] b, int bOffset, int bLength) {
        int n = Math.min(aLength, bLength);
        for (int i = 0; i < n; i++) {
            char c1 = a[i];
            char c2 = b[bOffset + i];
            if (!caseSensitive) {
                c1 = Character.toLowerCase(c1);
                c2 = Character.toLowerCase(c2);
            }
            if (c1 != c2) {
                // Returns the difference of the first differing chars; for example "Abc" against
                // "abd", compared without case, gives 'c' - 'd' = -1.
                return c1 - c2;
            }
        }
        // When one range is a prefix of the other, the shorter sorts first: lengths 2 and 3 give
        // -1.
        return aLength - bLength;
    }
}
