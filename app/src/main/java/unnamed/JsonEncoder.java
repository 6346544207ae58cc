/*
 * Keeps the EncoderSettings passed to its constructor in one final field.
 */
package unnamed;

public final class JsonEncoder {
    public final EncoderSettings settings;

    public JsonEncoder(EncoderSettings settings) {
        this.settings = settings;
    }
}
