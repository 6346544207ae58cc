/*
 * Tokenizer matcher that holds four sets of delimiter tokens, converted once to char arrays. When
 * a scan asks for them, it installs those sets into the shared TokenizerState. Both scan methods
 * mark the state as matched. If neither matchOpen nor matchClose is set, or the state is already
 * done, the token goes to the sink unchanged. Otherwise close matching installs the start and end
 * sets, open matching installs the open and optional sets, and passing both flags installs all
 * four.
 */
package unnamed;

public class CharTokenMatcher extends TokenMatcherBase {
    public final char[][] startTokens;
    public final char[][] endTokens;
    public final char[][] openTokens;
    public final char[][] optionalTokens;

    /**
     * The open, start and end arrays must be non-null because their lengths are read directly.
     * Optional may be null, which leaves optionalTokens null.
     */
    public CharTokenMatcher(String name, String[] open, String[] optional, String[] start, String[] end) {
        super(name);
        int i;
        char[][] tmpStrA = new char[start.length][];
        for (i = 0; i < start.length; i++)
            tmpStrA[i] = start[i].toCharArray();

        char[][] tmpStrB = new char[end.length][];
        for (i = 0; i < end.length; i++)
            tmpStrB[i] = end[i].toCharArray();
        this.startTokens = tmpStrA;
        this.endTokens = tmpStrB;
        tmpStrA = new char[open.length][];
        for (i = 0; i < open.length; i++)
            tmpStrA[i] = open[i].toCharArray();
        char[][] tmpStrC = null;
        if (optional != null) {
            tmpStrC = new char[optional.length][];
            for (i = 0; i < optional.length; i++)
                tmpStrC[i] = optional[i].toCharArray();
        }
        this.openTokens = tmpStrA;
        this.optionalTokens = tmpStrC;
    }

    @Override
    public final void scanToken(char[] input, int index, int length, int lexType, int position, TokenSink tokenSink, TokenizerState state, boolean matchOpen, boolean matchClose) throws TokenizeException {
        state.matched = true;
        if (!matchOpen && !matchClose || state.done) {
            // Pass-through path: the token is emitted as is, with false as the flag, and no token
            // sets change.
            tokenSink.emit(input, index, length, false, lexType, position);
            return;
        }

        if (matchClose) {
            state.startTokens = startTokens;
            state.endTokens = endTokens;
        }

        if (matchOpen) {
            state.openTokens = openTokens;
            state.optionalTokens = optionalTokens;
        }
    }

    @Override
    public final void scanTokenWithFlag(char[] input, int index, int length, boolean op1, int op2, int position, TokenSink tokenSink, TokenizerState state, boolean matchOpen, boolean matchClose) throws TokenizeException {
        state.matched = true;
        if (!matchOpen && !matchClose || state.done) {
            tokenSink.emit(input, index, length, op1, op2, position);
            return;
        }

        if (matchClose) {
            state.startTokens = startTokens;
            state.endTokens = endTokens;
        }

        if (matchOpen) {
            state.openTokens = openTokens;
            state.optionalTokens = optionalTokens;
        }
    }
}
