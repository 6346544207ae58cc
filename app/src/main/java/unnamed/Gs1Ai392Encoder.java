/*
 * Decodes the AI 392 element from a bit array. The input must hold at least 48 bits; otherwise
 * NotFoundException is thrown. The result is the GTIN prefix, then "(392" followed by the number
 * the helper reads at position 48 and ")", then the element read from position 50. For example, a
 * read number of 1 gives "...(3921)" before the element text.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

public final class Gs1Ai392Encoder extends Gtin14Encoder {

    @Override
    public String readText() throws NotFoundException, FormatException {
        if (this.config.getSize() < 48) {
            throw NotFoundException.getNotFoundInstance();
        }
        StringBuilder builder = new StringBuilder();
        appendGtinPrefix(8, builder);
        FieldDecoder reader = this.helper;
        int value = reader.readNumber(48, 2);
        builder.append("(392").append(value).append(')');
        return builder.append(reader.readElement(50, null).value).toString();
    }

    public Gs1Ai392Encoder(BitArray input) {
        super(input);
    }
}
