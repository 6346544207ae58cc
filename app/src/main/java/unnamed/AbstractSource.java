/*
 * Base for sources that read text out of a ZXing BitArray; each keeps the array and a FieldDecoder
 * built over the same bits.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

public abstract class AbstractSource
{
    public final BitArray config;
    public final FieldDecoder helper;

    public abstract String readText() throws NotFoundException, FormatException;

    public AbstractSource(final BitArray config) {
        this.config = config;
        this.helper = new FieldDecoder(config);
    }
}
