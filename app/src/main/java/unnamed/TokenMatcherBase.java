/*
 * Abstract matcher holding a name as a char array; subclasses implement the two scan methods,
 * which pass tokens to a TokenSink, set fields of TokenizerState and may throw TokenizeException.
 */
package unnamed;

/**
 * A named element kind whose tokens are matched as they are scanned.
 */
public abstract class TokenMatcherBase {
    public final char[] name;

    public TokenMatcherBase(String name) {
        // Unlike Tag, the name keeps the case it was given.
        this.name = name.toCharArray();
    }

    public abstract void scanToken(char[] input, int index, int length, int lexType, int position, TokenSink tokenSink, TokenizerState state, boolean matchOpen, boolean matchClose) throws TokenizeException;

    public abstract void scanTokenWithFlag(char[] input, int index, int length, boolean op1, int op2, int position, TokenSink tokenSink, TokenizerState state, boolean matchOpen, boolean matchClose) throws TokenizeException;
}
