/*
 * Two static helpers compare slices of char arrays by first copying each slice into a String.
 */
package unnamed;

/**
 * Comparisons of char-array regions for the markup parser.
 */
public final class CommonFunctions {
    public static boolean regionMatches(boolean caseSensitive, char[] text, int offset, int length, char[] other, int otherOffset, int otherLength) {
        // The lengths must be equal first; after that, case is ignored unless caseSensitive is
        // set. Example: DIV against div matches when caseSensitive is false, while div against
        // divx never matches because the lengths differ.
        return length == otherLength && new String(text, offset, length).regionMatches(!caseSensitive, 0, new String(other, otherOffset, otherLength), 0, length);
    }

    /**
     * Whether the region holds the first fragmentLength chars of fragment, ignoring case.
     */
    public static boolean regionContains(char[] text, int offset, int length, char[] fragment, int fragmentLength) {
        return new String(text, offset, length).toLowerCase().contains(new String(fragment, 0, fragmentLength).toLowerCase());
    }
}
