/*
 * Its message names the unpaired surrogate's index and the text length; for example, index 3 of a
 * 10-char text.
 */
package unnamed;

/**
 * Text to encode holds a surrogate char without its pair.
 */
public final class SurrogateEncodingException extends IllegalArgumentException {
    public SurrogateEncodingException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
