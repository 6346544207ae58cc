/*
 * Runs the app's barcode decoders on symbols made by ZXing's writers and drawn into luminance
 * bitmaps. QrDecoder must find a Data Matrix by its corners and also read it as a pure image.
 * MultiFormatReader must narrow its readers to the hinted formats and still find a QR code on a
 * later call without hints. Gs1Ai392Encoder reads a hand-built RSS Expanded bit stream, and its
 * text must match both a fixed string and ZXing's own AbstractExpandedDecoder on the same bits.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.oned.rss.expanded.decoders.AbstractExpandedDecoder;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/** The barcode decoders: Data Matrix reading, reader choice and the GS1 AI 392 field. */
public class BarcodeDecodingTest {
    static final String URL = "https://example.com/a?b=1";

    /** Draws symbol with scale pixels a module and a white margin around it. */
    static BinaryBitmap render(BitMatrix symbol, int scale, int margin) {
        // Each module becomes scale by scale pixels, with margin pixels of white on every side; a
        // symbol w modules wide gives w*4+48 pixels at scale 4 and margin 24.
        int width = symbol.getWidth() * scale + 2 * margin;
        int height = symbol.getHeight() * scale + 2 * margin;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // In the margin, x - margin is negative and integer division rounds toward zero,
                // so (-1)/4 gives 0; the x >= margin and y >= margin tests below keep those pixels
                // white.
                int mx = (x - margin) / scale;
                int my = (y - margin) / scale;
                boolean black = x >= margin && y >= margin && mx < symbol.getWidth() && my < symbol.getHeight() && symbol.get(mx, my);
                // Opaque black or white ARGB, so the luminance source sees only the darkest and
                // lightest values.
                pixels[y * width + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    static BitMatrix dataMatrix() {
        // A requested size of 0 by 0 leaves the matrix at the writer's own size, one bit per
        // module, which render then scales.
        return new DataMatrixWriter().encode(URL, BarcodeFormat.DATA_MATRIX, 0, 0);
    }

    @Test
    public void dataMatrixIsReadFromItsCornersAndAsPureImage() throws Exception {
        // The 24-pixel margin leaves white space around the symbol for the detector, and the four
        // result points show that it located the symbol's corners.
        com.google.zxing.Result found = new QrDecoder().decode(render(dataMatrix(), 4, 24));
        assertEquals(URL, found.getText());
        assertEquals(BarcodeFormat.DATA_MATRIX, found.getBarcodeFormat());
        assertEquals(4, found.getResultPoints().length);

        Map<DecodeHintType, Object> pure = new EnumMap<>(DecodeHintType.class);
        pure.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        // With PURE_BARCODE the image is taken as an unrotated symbol on white, so a 5-pixel
        // margin is enough, and no corner points are reported.
        com.google.zxing.Result pureFound = new QrDecoder().decode(render(dataMatrix(), 3, 5), pure);
        assertEquals(URL, pureFound.getText());
        assertEquals(0, pureFound.getResultPoints().length);
    }

    @Test
    public void multiFormatReaderTriesTheReadersForTheFormatsAsked() throws Exception {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only one format is asked for, so after this decode the reader holds a single reader.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.DATA_MATRIX));
        MultiFormatReader reader = new MultiFormatReader();
        assertEquals(URL, reader.decode(render(dataMatrix(), 4, 24), hints).getText());
        assertEquals(1, reader.readers.length);

        BitMatrix qr = new QRCodeWriter().encode(URL, BarcodeFormat.QR_CODE, 0, 0);
        // This call has no hints yet still finds the QR code, so a hintless decode does not keep
        // the earlier Data Matrix-only set.
        com.google.zxing.Result found = reader.decode(render(qr, 4, 16));
        assertEquals(URL, found.getText());
        assertEquals(BarcodeFormat.QR_CODE, found.getBarcodeFormat());

        try {
            // An all-white 30 by 30 matrix drawn without a margin.
            reader.decode(render(new BitMatrix(30, 30), 4, 0));
            fail("a blank image has no barcode");
        } catch (NotFoundException expected) {
        }
    }

    @Test
    public void ai392FieldReadsAsZxingReadsIt() throws Exception {
        BitArray bits = new BitArray();
        bits.appendBits(0b001100, 6); // linkage 0, encodation 01100 (AI 01 + 392x)
        // Two more bits complete the header before the GTIN blocks.
        bits.appendBits(0, 2);
        // Each 10-bit block carries three GTIN digits; after a leading 9 and the computed check
        // digit they read as 91234567890121.
        for (int block : new int[]{123, 456, 789, 12}) {
            bits.appendBits(block, 10);
        }
        bits.appendBits(3, 2); // last digit of the AI
        // A numeric pair is coded in 7 bits as 8 + 11 * first + second, so "45" is 8 + 44 + 5 =
        // 57.
        bits.appendBits(8 + 11 * 4 + 5, 7); // "45"
        bits.appendBits(8 + 11 * 6 + 7, 7); // "67"
        bits.appendBits(0, 4); // latch to alphanumeric
        bits.appendBits(32, 6); // 'A'
        bits.appendBits(33, 6); // 'B'

        String text = new Gs1Ai392Encoder(bits).readText();
        // "(3923)" is AI 392 followed by the value 3 from the two last-digit bits.
        assertEquals("(01)91234567890121(3923)4567AB", text);
        assertEquals(AbstractExpandedDecoder.createDecoder(bits).parseInformation(), text);

        BitArray tooShort = new BitArray();
        // Only the six header bits, fewer than the header plus the four GTIN blocks, so readText
        // must throw NotFoundException and not read past the end.
        tooShort.appendBits(0b001100, 6);
        try {
            new Gs1Ai392Encoder(tooShort).readText();
            fail("shorter than header and GTIN");
        } catch (NotFoundException expected) {
        }
    }
}
