/*
 * Walks the bytes from index up to limit one character at a time: an ASCII byte stands alone, and
 * any other lead byte fixes how many continuation bytes follow and the smallest value that length
 * may carry. The decoded value is then range-checked.
 */
package unnamed;

/**
 * Checks that bytes hold well-formed UTF-8: no overlong forms, no surrogates, nothing above
 * U+10FFFF and no sequence cut off at the limit.
 */
public class Utf8Validator {
    public boolean isWellFormed(byte[] bytes, int index, int limit) {
        while (index < limit) {
            int lead = bytes[index++] & 0xFF;
            if (lead < 0x80) {
                continue;
            }
            int count;
            int min;
            if (lead >= 0xC2 && lead <= 0xDF) {
                count = 1;
                min = 0x80;
            } else if (lead >= 0xE0 && lead <= 0xEF) {
                count = 2;
                min = 0x800;
            } else if (lead >= 0xF0 && lead <= 0xF4) {
                count = 3;
                min = 0x10000;
            } else {
                return false;
            }
            if (index + count > limit) {
                return false;
            }
            // The mask keeps the lead's payload bits: 0x1F, 0x0F or 0x07 for one, two or three
            // continuations. For example, E2 82 AC decodes to 0x20AC, which passes every check.
            int codePoint = lead & (0x3F >> count);
            for (int i = 0; i < count; i++) {
                int next = bytes[index++] & 0xFF;
                if ((next & 0xC0) != 0x80) {
                    return false;
                }
                codePoint = (codePoint << 6) | (next & 0x3F);
            }
            if (codePoint < min || codePoint > 0x10FFFF || (codePoint >= 0xD800 && codePoint <= 0xDFFF)) {
                return false;
            }
        }
        return true;
    }
}
