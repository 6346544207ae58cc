/*
 * Encodes 20 data words with zxing's encoder over its QR-code field, which appends 10 check words,
 * then has LogRelay correct corrupted copies in place. With 10 check words, up to 5 wrong words
 * can be corrected: the test expects 5 errors to be repaired, an intact array to be left alone,
 * and 8 errors to raise ReedSolomonException.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import org.junit.Test;

/** LogRelay's Reed-Solomon decoding over a GenericGF, against codewords zxing's encoder made. */
public class ReedSolomonDecodingTest {

    /**
     * Data word i is (i * 37 + 11) & 0xFF, for example 11, 48 and 85 for i = 0 to 2; encode fills
     * the last ecLength entries in place.
     */
    static int[] encoded(int dataLength, int ecLength) {
        int[] codewords = new int[dataLength + ecLength];
        for (int i = 0; i < dataLength; i++) {
            codewords[i] = (i * 37 + 11) & 0xFF;
        }
        new ReedSolomonEncoder(com.google.zxing.common.reedsolomon.GenericGF.QR_CODE_FIELD_256).encode(codewords, ecLength);
        return codewords;
    }

    @Test
    public void correctsUpToHalfTheCheckWordsAndRejectsMore() throws Exception {
        // This field has to describe the same field as the encoder's, or the corrected words would
        // not match.
        LogRelay decoder = new LogRelay(new GenericGF(0x011D, 256, 0));
        int[] sent = encoded(20, 10);
        int[] received = sent.clone();
        for (int i = 0; i < 5; i++) {
            // Five errors at positions 0, 6, 12, 18 and 24, each XORed with a non-zero value.
            received[i * 6] ^= 0x5A + i;
        }
        decoder.decode(10, received);
        assertArrayEquals(sent, received);

        int[] unchanged = sent.clone();
        decoder.decode(10, unchanged);
        assertArrayEquals(sent, unchanged);

        int[] tooMany = sent.clone();
        for (int i = 0; i < 8; i++) {
            // Eight errors at positions 0, 3 and so on up to 21, more than the 5 that 10 check
            // words can cover.
            tooMany[i * 3] ^= 0x33;
        }
        try {
            decoder.decode(10, tooMany);
            fail("8 errors are more than 10 check words can correct");
        } catch (ReedSolomonException expected) {
        }
    }
}
