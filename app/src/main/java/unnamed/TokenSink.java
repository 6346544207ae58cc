/*
 * Single-method callback; each token arrives as a span of input given by index and length.
 */
package unnamed;

/**
 * Receives the tokens that a matcher passes on.
 */
public interface TokenSink {
    void emit(char[] input, int index, int length, boolean flag, int type, int position);
}
