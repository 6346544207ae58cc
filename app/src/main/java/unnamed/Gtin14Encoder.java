/*
 * Builds GTIN-14 strings from bit fields. appendGtinPrefix writes the "(01)" identifier and a
 * leading 9. appendCheckDigit then reads four 10-bit numbers from the bit data and appends them,
 * followed by the check digit.
 */
package unnamed;

import com.google.zxing.common.BitArray;

public abstract class Gtin14Encoder extends AbstractSource {
    public Gtin14Encoder(BitArray data) {
        super(data);
    }

    public final void appendGtinPrefix(int i, StringBuilder sb) {
        sb.append("(01)");
        // length marks where the checked digits begin, just after "(01)".
        int length = sb.length();
        sb.append('9');
        appendCheckDigit(sb, i, length);
    }

    // Appends four zero-padded 3-digit blocks, then the mod-10 check digit over the 13 digits from start.
    public final void appendCheckDigit(StringBuilder sb, int bitOffset, int start) {
        for (int block = 0; block < 4; block++) {
            int value = helper.readNumber(block * 10 + bitOffset, 10);
            // Pads each block to three digits, so 7 becomes "007" and 45 becomes "045".
            if (value / 100 == 0) {
                sb.append('0');
            }
            if (value / 10 == 0) {
                sb.append('0');
            }
            sb.append(value);
        }
        int sum = 0;
        for (int i = 0; i < 13; i++) {
            int digit = sb.charAt(i + start) - '0';
            // Even positions counted from start get weight 3. A sum of 47 gives check 3, while a
            // sum of 50 gives 10, which is written as 0.
            if ((i & 1) == 0) {
                digit *= 3;
            }
            sum += digit;
        }
        int check = 10 - (sum % 10);
        sb.append(check != 10 ? check : 0);
    }
}
