/*
 * Finds a string inside any CharSequence. A String uses String.indexOf; other sequences get a
 * plain scan that tests each start with regionMatchesImpl.
 */
package unnamed;

public final class StringSearch {
    /**
     * Index of s in text at or after start, or -1. Bit 4 of defaults marks ignoreCase as left at
     * its default, false.
     */
    public static int indexOf(CharSequence text, String s, int start, int defaults) {
        if (text instanceof String) {
            return ((String) text).indexOf(s, start);
        }
        // A negative start counts as 0. The last start tried leaves room for all of s, so "ab" in
        // a 5-char text tries starts 0 to 3.
        for (int i = Math.max(start, 0); i <= text.length() - s.length(); i++) {
            if (regionMatchesImpl(s, text, i, s.length(), false)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Whether the first length chars of candidate equal text from index on.
     */
    public static boolean regionMatchesImpl(CharSequence candidate, CharSequence text, int index, int length, boolean ignoreCase) {
        // An out-of-range index or length gives false instead of throwing.
        if (index < 0 || length > candidate.length() || index + length > text.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char a = candidate.charAt(i);
            char b = text.charAt(index + i);
            // With ignoreCase, chars also match when their upper-case forms are equal.
            if (a != b && !(ignoreCase && Character.toUpperCase(a) == Character.toUpperCase(b))) {
                return false;
            }
        }
        return true;
    }

    public static boolean regionMatches(int index, int length, String candidate, String text, boolean ignoreCase) {
        // Delegates to String.regionMatches, comparing candidate from 0 against text from index.
        return candidate.regionMatches(ignoreCase, 0, text, index, length);
    }
}
