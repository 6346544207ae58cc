/*
 * Decodes two kinds of PDF417 codeword data: text compaction into characters and numeric
 * compaction into digit strings. decodeText works in two passes. The first pass reads codewords
 * from a start index, splits each value below 900 into two base-30 values, and records mode resets
 * and byte shifts. It stops before any codeword that opens another block. The second pass walks
 * those values through uppercase, lowercase, mixed and punctuation tables, including one-character
 * shifts. decodeNumeric reads a group of codewords as a base-900 number. Both methods use the
 * static tables built when the class loads.
 */
package unnamed;

import com.google.zxing.FormatException;

import java.math.BigInteger;
import java.nio.charset.Charset;

public final class Pdf417Decoder {
    /**
     * Punctuation table indexed 0 to 28; value 29 is a mode code and is handled separately by the
     * cases that use this table.
     */
    public static final char[] punctuationChars = ";<>@[\\]_`~!\r\t,:\n-.$/\"|*()?{}'".toCharArray();
    /**
     * Mixed table for values 0 to 24; values 25 to 29 are handled as mode or space codes in the
     * mixed case.
     */
    public static final char[] mixedChars = "0123456789&\r\t,:#-.$/+%*=^".toCharArray();
    public static final Charset latin1 = Charset.forName("ISO-8859-1");
    /**
     * Holds 900^0 through 900^15, so decodeNumeric can take at most 16 codewords per call.
     */
    public static final BigInteger[] powers900 = new BigInteger[16];

    static {
        powers900[0] = BigInteger.ONE;
        BigInteger nineHundred = BigInteger.valueOf(900);
        powers900[1] = nineHundred;
        // Each entry is the previous one times 900, so powers900[2] = 810000.
        for (int i = 2; i < powers900.length; i++) {
            powers900[i] = powers900[i - 1].multiply(nineHundred);
        }
    }

    /**
     * Appends the decoded text to stringBuilder and returns the index of the first codeword not
     * consumed: either codewords[0] or the block-start codeword that ended the loop.
     */
    public static int decodeText(int[] codewords, int startIndex, StringBuilder stringBuilder) {
        // Each codeword yields at most two entries, so twice the remaining count is enough;
        // codewords[0] serves as the end bound of the data.
        int[] textIndexes = new int[2 * (codewords[0] - startIndex)];
        // Parallel to textIndexes; only slots marked 913 hold a byte value.
        int[] byteCompactionData = new int[2 * (codewords[0] - startIndex)];
        int index = 0;
        boolean code913Occurred = false;
        // Decode text compaction data block
        while (startIndex < codewords[0] && !code913Occurred) {
            int code = codewords[startIndex++];
            if (code < 900) {
                // Two base-30 values per codeword: 787 gives 787 / 30 = 26 and 787 % 30 = 7, which
                // the uppercase table turns into a space and 'H'.
                textIndexes[index] = code / 30;
                textIndexes[index + 1] = code % 30;
                index += 2;
            } else {
                switch (code) {
                    // Byte shift: the marker and the following codeword's raw value share one
                    // slot, so index advances by only one.
                    case 913:
                        textIndexes[index] = 913;
                        code = codewords[startIndex++];
                        byteCompactionData[index] = code;
                        index++;
                        break;
                    // A 900 inside text is kept as a marker that resets mode to 1 in the second
                    // pass.
                    case 900:
                        textIndexes[index] = 900;
                        index++;
                        break;
                    case 901:
                    case 902:
                    case 922:
                    case 923:
                    case 924:
                    case 928:
                        // Another block starts here; leave its codeword unread
                        startIndex--;
                        // Set by any of these six codes to stop the first pass.
                        code913Occurred = true;
                        break;
                }
            }
        }
        // mode selects the active table, and stash keeps the mode to return to after a
        // one-character shift; both start at 1.
        int mode = 1;
        int stash = 1;
        // Shift modes (5 and 6) apply to one character only, then the stashed mode returns
        for (int index2 = 0; index2 < index; index2++) {
            char ch;
            int part = EnumUtils.ordinal(mode);
            // Cases by table: 0 uppercase, 1 lowercase, 2 mixed, 3 punctuation, 4 one-character
            // uppercase, 5 one-character punctuation.
            switch (part) {
                case 0: {
                    if (textIndexes[index2] < 26) {
                        ch = (char) ('A' + textIndexes[index2]);
                    } else {
                        switch (textIndexes[index2]) {
                            case 26:
                                ch = ' ';
                                break;
                            // 27 and 28 latch to modes 2 and 3, while 29 stashes the current mode
                            // before switching to the punctuation shift.
                            case 27:
                                mode = 2;
                                ch = '\0';
                                break;
                            case 28:
                                mode = 3;
                                ch = '\0';
                                break;
                            case 29:
                                stash = mode;
                                mode = 6;
                                ch = '\0';
                                break;
                            case 913:
                                // The byte saved in the first pass is appended directly as a char,
                                // and ch stays '\0' so nothing else is added.
                                stringBuilder.append((char) byteCompactionData[index2]);
                                ch = '\0';
                                break;
                            case 900:
                                mode = 1;
                                ch = '\0';
                                break;
                            default:
                                ch = '\0';
                                break;
                        }
                    }
                    break;
                }
                case 1: {
                    if (textIndexes[index2] < 26) {
                        ch = (char) ('a' + textIndexes[index2]);
                    } else {
                        switch (textIndexes[index2]) {
                            case 26:
                                ch = ' ';
                                break;
                            // In lowercase, 27 is a one-character shift, so the current mode is
                            // stashed before switching to mode 5.
                            case 27:
                                stash = mode;
                                mode = 5;
                                ch = '\0';
                                break;
                            case 28:
                                mode = 3;
                                ch = '\0';
                                break;
                            case 29:
                                stash = mode;
                                mode = 6;
                                ch = '\0';
                                break;
                            case 913:
                                stringBuilder.append((char) byteCompactionData[index2]);
                                ch = '\0';
                                break;
                            case 900:
                                mode = 1;
                                ch = '\0';
                                break;
                            default:
                                ch = '\0';
                                break;
                        }
                    }
                    break;
                }
                case 2: {
                    // Mixed covers 0 to 24; 25 latches to mode 4, 27 to mode 2 and 28 back to mode
                    // 1.
                    if (textIndexes[index2] < 25) {
                        ch = mixedChars[textIndexes[index2]];
                    } else {
                        switch (textIndexes[index2]) {
                            case 25:
                                mode = 4;
                                ch = '\0';
                                break;
                            case 26:
                                ch = ' ';
                                break;
                            case 27:
                                mode = 2;
                                ch = '\0';
                                break;
                            case 28:
                                mode = 1;
                                ch = '\0';
                                break;
                            case 29:
                                stash = mode;
                                mode = 6;
                                ch = '\0';
                                break;
                            case 913:
                                stringBuilder.append((char) byteCompactionData[index2]);
                                ch = '\0';
                                break;
                            case 900:
                                mode = 1;
                                ch = '\0';
                                break;
                            default:
                                ch = '\0';
                                break;
                        }
                    }
                    break;
                }
                case 3: {
                    // Punctuation covers 0 to 28; 29 returns to mode 1 instead of producing a
                    // character.
                    if (textIndexes[index2] < 29) {
                        ch = punctuationChars[textIndexes[index2]];
                    } else {
                        switch (textIndexes[index2]) {
                            case 29:
                                mode = 1;
                                ch = '\0';
                                break;
                            case 913:
                                stringBuilder.append((char) byteCompactionData[index2]);
                                ch = '\0';
                                break;
                            case 900:
                                mode = 1;
                                ch = '\0';
                                break;
                            default:
                                ch = '\0';
                                break;
                        }
                    }
                    break;
                }
                case 4: {
                    if (textIndexes[index2] < 26) {
                        ch = (char) ('A' + textIndexes[index2]);
                        // After the one shifted letter, the stashed mode is restored.
                        mode = stash;
                    } else {
                        switch (textIndexes[index2]) {
                            case 26:
                                ch = ' ';
                                mode = stash;
                                break;
                            case 900:
                                mode = 1;
                                ch = '\0';
                                break;
                            // Any other value also ends the shift, without output.
                            default:
                                ch = '\0';
                                mode = stash;
                                break;
                        }
                    }
                    break;
                }
                case 5: {
                    // Same table as the punctuation latch, but the stashed mode returns after one
                    // character.
                    if (textIndexes[index2] < 29) {
                        ch = punctuationChars[textIndexes[index2]];
                        mode = stash;
                    } else {
                        switch (textIndexes[index2]) {
                            // Here 29 latches to mode 1 rather than restoring the stashed mode.
                            case 29:
                                mode = 1;
                                ch = '\0';
                                break;
                            case 913:
                                stringBuilder.append((char) byteCompactionData[index2]);
                                ch = '\0';
                                mode = stash;
                                break;
                            case 900:
                                mode = 1;
                                ch = '\0';
                                break;
                            default:
                                ch = '\0';
                                mode = stash;
                                break;
                        }
                    }
                    break;
                }
                default:
                {
                    // Any other part value emits nothing.
                    ch = '\0';
                }
            }
            // '\0' marks values that only changed mode or were appended above; none of the tables
            // contains it.
            if (ch != 0) {
                // Append decoded character to result
                stringBuilder.append(ch);
            }
        }
        // Points at the unread block-start codeword when one ended the loop.
        return startIndex;
    }

    /**
     * Reads count codewords from codewords[0] onward as a base-900 number whose decimal form must
     * begin with 1; that 1 is dropped, and count must not exceed 16.
     */
    public static String decodeNumeric(int count, int[] codewords) throws FormatException {
        BigInteger value = BigInteger.ZERO;
        for (int i = 0; i < count; i++) {
            // Most significant first: codewords {1, 23} with count 2 give 1 * 900 + 23 = 923.
            value = value.add(powers900[count - i - 1].multiply(BigInteger.valueOf(codewords[i])));
        }
        String resultText = value.toString();
        // A leading digit other than 1 is a format error; this includes the "0" produced when
        // count is 0.
        if (resultText.charAt(0) != '1') {
            throw FormatException.getFormatInstance();
        }
        // Continuing the example, 923 yields "23".
        return resultText.substring(1);
    }
}
