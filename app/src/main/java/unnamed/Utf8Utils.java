/*
 * Encodes chars to UTF-8 and measures and checks UTF-8 bytes. encodedLength counts the bytes a
 * CharSequence needs, encode writes them into a given array range, isValidUtf8 defers to the
 * shared validator, and incompleteStateFor packs a sequence cut off at the limit into one int.
 * Unpaired surrogates make encodedLength and encode throw SurrogateEncodingException. encode
 * throws ArrayIndexOutOfBoundsException when its range is too small, which sizing the range with
 * encodedLength first avoids.
 */
package unnamed;

public final class Utf8Utils {

    public static final Utf8Validator validator;

    static {
        if (MemoryAccess.hasArrayAccess && MemoryAccess.hasBufferAccess) {
            // reading the offset makes its holder class initialize
            int offset = MemoryAccess.byteArrayBase;
        }
        validator = new Utf8Validator();
    }

    /**
     * Returns -1 unless the byte at index-1 is at most 0xF4 unsigned (signed <= -12) and each
     * later byte up to limit is 0x80..0xBF (signed <= -65). Otherwise it returns the lead XORed
     * with the next bytes shifted by 8 and 16. More than two trailing bytes raises an
     * AssertionError.
     */
    public static int incompleteStateFor(byte[] bytes, int index, int limit) {
        int first = bytes[index - 1];
        int remaining = limit - index;
        if (remaining != 0) {
            if (remaining != 1) {
                if (remaining == 2) {
                    byte second = bytes[index];
                    byte third = bytes[index + 1];
                    if (first <= -12 && second <= -65 && third <= -65) {
                        return (third << 16) ^ (first ^ (second << 8));
                    }
                } else {
                    throw new AssertionError();
                }
            } else {
                byte second = bytes[index];
                if (first <= -12 && second <= -65) {
                    return first ^ (second << 8);
                }
            }
        } else if (first <= -12) {
            return first;
        }
        return -1;
    }

    /**
     * Writes into bytes[offset, offset+length) and returns the index after the last byte written;
     * a leading ASCII run is copied one byte per char, and if it covers the whole text the general
     * loop is skipped.
     */
    public static int encode(CharSequence text, byte[] bytes, int offset, int length) {
        int textLength = text.length();
        int limit = length + offset;
        int i;
        for (i = 0; i < textLength; i++) {
            int position = i + offset;
            if (position >= limit) {
                break;
            }
            char c = text.charAt(i);
            if (c >= '\u0080') {
                break;
            }
            bytes[position] = (byte) c;
        }
        if (i == textLength) {
            return offset + textLength;
        }
        int out = offset + i;
        for (; i < textLength; i++) {
            char c = text.charAt(i);
            if (c < '\u0080' && out < limit) {
                bytes[out++] = (byte) c;
            } else if (c < '\u0800' && out <= limit - 2) {
                bytes[out++] = (byte) ((c >>> 6) | 960);
                bytes[out++] = (byte) ((c & 63) | 128);
            } else if ((c >= '\ud800' && c <= '\udfff') || out > limit - 3) {
                if (out <= limit - 4) {
                    int next = i + 1;
                    if (next != text.length()) {
                        char low = text.charAt(next);
                        if (Character.isSurrogatePair(c, low)) {
                            int codePoint = Character.toCodePoint(c, low);
                            bytes[out++] = (byte) ((codePoint >>> 18) | 240);
                            bytes[out++] = (byte) (((codePoint >>> 12) & 63) | 128);
                            bytes[out++] = (byte) (((codePoint >>> 6) & 63) | 128);
                            bytes[out++] = (byte) ((codePoint & 63) | 128);
                            i = next;
                            continue;
                        }
                        i = next;
                    }
                    throw new SurrogateEncodingException(i - 1, textLength);
                }
                // When out of room, a broken surrogate is still reported as a surrogate error
                // first.
                if (c >= '\ud800' && c <= '\udfff') {
                    int next = i + 1;
                    if (next == text.length() || !Character.isSurrogatePair(c, text.charAt(next))) {
                        throw new SurrogateEncodingException(i, textLength);
                    }
                }
                throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + out);
            } else {
                // Three bytes, e.g. '€' (0x20AC) gives 0xE2 0x82 0xAC.
                bytes[out++] = (byte) ((c >>> 12) | 480);
                bytes[out++] = (byte) (((c >>> 6) & 63) | 128);
                bytes[out++] = (byte) ((c & 63) | 128);
            }
        }
        return out;
    }

    /**
     * Starts at one byte per char and adds the extra. (127 - c) >>> 31 is 1 above 127 and 0
     * otherwise, and chars from 2048 add 2, e.g. "aé€" needs 3 + 1 + 2 = 6 bytes.
     */
    public static int encodedLength(CharSequence text) {
        int length = text.length();
        int i = 0;
        while (i < length && text.charAt(i) < 128) {
            i++;
        }
        int utf8Length = length;
        while (true) {
            if (i >= length) {
                break;
            }
            char c = text.charAt(i);
            if (c < 2048) {
                utf8Length += (127 - c) >>> 31;
                i++;
            } else {
                int totalLength = text.length();
                int extra = 0;
                while (i < totalLength) {
                    char current = text.charAt(i);
                    if (current < 2048) {
                        extra += (127 - current) >>> 31;
                    } else {
                        extra += 2;
                        // A valid pair adds 2 once and skips its low char, totalling 4 bytes; a
                        // lone surrogate reads as a code point below 65536 and throws.
                        if (55296 <= current && current <= 57343) {
                            if (Character.codePointAt(text, i) < 65536) {
                                throw new SurrogateEncodingException(i, totalLength);
                            }
                            i++;
                        }
                    }
                    i++;
                }
                utf8Length += extra;
            }
        }
        // A total below the char count means int overflow; the message adds 2^32 to show the
        // unwrapped size.
        if (utf8Length >= length) {
            return utf8Length;
        }
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + 4294967296L));
    }

    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        return validator.isWellFormed(bytes, index, limit);
    }
}
