/*
 * Decodes barcodes with ZXing by trying format readers in turn. Each decode call first rebuilds
 * the reader list from the hints, then returns the first result any reader produces. setHints
 * picks readers from POSSIBLE_FORMATS and TRY_HARDER, and reset forwards to every reader in the
 * current list.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.aztec.AztecReader;
import com.google.zxing.maxicode.MaxiCodeReader;
import com.google.zxing.oned.MultiFormatOneDReader;
import com.google.zxing.pdf417.PDF417Reader;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatReader implements Reader {
    public Map<DecodeHintType, ?> hints;
    public Reader[] readers;

    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> map) throws NotFoundException {
        // Because hints are rebuilt on every call, each decode creates fresh reader objects.
        setHints(map);
        return decodeInternal(image);
    }

    @Override
    public final Result decode(BinaryBitmap image) throws NotFoundException {
        // With null hints the full default reader list is used.
        setHints(null);
        return decodeInternal(image);
    }

    public final Result decodeInternal(BinaryBitmap image) throws NotFoundException {
        Reader[] currentReaders = this.readers;
        if (currentReaders != null) {
            // Readers are tried in list order, each getting the same hints. A ReaderException from
            // one reader moves on to the next.
            for (Reader reader : currentReaders) {
                try {
                    return reader.decode(image, this.hints);
                } catch (ReaderException ignored) {
                }
            }
        }
        // Reached when readers is null or empty, or when every reader failed.
        throw NotFoundException.getNotFoundInstance();
    }

    public final void setHints(Map<DecodeHintType, ?> map) {
        Collection collection;
        this.hints = map;
        // TRY_HARDER only needs to be present as a key; its value is never examined.
        boolean tryHarder = map != null && map.containsKey(DecodeHintType.TRY_HARDER);
        if (map == null) {
            collection = null;
        } else {
            collection = (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
        }
        ArrayList arrayList = new ArrayList();
        if (collection != null) {
            boolean hasOneDimensional = collection.contains(BarcodeFormat.UPC_A) || collection.contains(BarcodeFormat.UPC_E) || collection.contains(BarcodeFormat.EAN_13) || collection.contains(BarcodeFormat.EAN_8) || collection.contains(BarcodeFormat.CODABAR) || collection.contains(BarcodeFormat.CODE_39) || collection.contains(BarcodeFormat.CODE_93) || collection.contains(BarcodeFormat.CODE_128) || collection.contains(BarcodeFormat.ITF) || collection.contains(BarcodeFormat.RSS_14) || collection.contains(BarcodeFormat.RSS_EXPANDED);
            // With TRY_HARDER set, the one-dimensional reader goes to the end of the list instead
            // of the start.
            if (hasOneDimensional && !tryHarder) {
                arrayList.add(new MultiFormatOneDReader(map));
            }
            if (collection.contains(BarcodeFormat.QR_CODE)) {
                arrayList.add(new QRCodeReader());
            }
            if (collection.contains(BarcodeFormat.DATA_MATRIX)) {
                // DATA_MATRIX is handled by QrDecoder here.
                arrayList.add(new QrDecoder());
            }
            if (collection.contains(BarcodeFormat.AZTEC)) {
                arrayList.add(new AztecReader());
            }
            if (collection.contains(BarcodeFormat.PDF_417)) {
                arrayList.add(new PDF417Reader());
            }
            if (collection.contains(BarcodeFormat.MAXICODE)) {
                arrayList.add(new MaxiCodeReader());
            }
            if (hasOneDimensional && tryHarder) {
                arrayList.add(new MultiFormatOneDReader(map));
            }
        }
        // An empty list falls back to every reader. This covers no hints, no POSSIBLE_FORMATS, or
        // formats none of the checks match. For example, formats {QR_CODE} gives only
        // QRCodeReader, while an empty collection gives the full list.
        if (arrayList.isEmpty()) {
            if (!tryHarder) {
                arrayList.add(new MultiFormatOneDReader(map));
            }
            arrayList.add(new QRCodeReader());
            arrayList.add(new QrDecoder());
            arrayList.add(new AztecReader());
            arrayList.add(new PDF417Reader());
            arrayList.add(new MaxiCodeReader());
            if (tryHarder) {
                arrayList.add(new MultiFormatOneDReader(map));
            }
        }
        // Replaces the previous readers outright, so a later reset reaches only the new ones.
        this.readers = (Reader[]) arrayList.toArray(new Reader[arrayList.size()]);
    }

    @Override
    public final void reset() {
        Reader[] currentReaders = this.readers;
        if (currentReaders != null) {
            for (Reader reader : currentReaders) {
                reader.reset();
            }
        }
    }
}
