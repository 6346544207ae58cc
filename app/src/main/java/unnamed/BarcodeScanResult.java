/*
 * An immutable value for one scan's outcome. Each field is stored as given, without copying, so
 * the rawBytes array stays shared with the caller.
 */
package unnamed;

/**
 * The result a barcode scan returns; contents is null when nothing was scanned.
 */
public final class BarcodeScanResult {
    public final String contents;
    public final String formatName;
    public final byte[] rawBytes;
    /**
     * Boxed so that an unknown orientation can be null.
     */
    public final Integer orientation;
    public final String errorCorrectionLevel;
    public final String imagePath;

    public BarcodeScanResult(String contents, String formatName, byte[] rawBytes, Integer orientation,
            String errorCorrectionLevel, String imagePath) {
        this.contents = contents;
        this.formatName = formatName;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.imagePath = imagePath;
    }
}
