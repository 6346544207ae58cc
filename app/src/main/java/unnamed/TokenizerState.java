/*
 * Plain mutable state with no synchronization; the fields start false or null until a matcher sets
 * them.
 */
package unnamed;

/**
 * Tokenizer state that matchers set: the token tables to use next, whether a matcher took the
 * token and whether tokenizing is done.
 */
public final class TokenizerState {
    public boolean matched;
    public boolean done;
    public char[][] startTokens;
    public char[][] endTokens;
    public char[][] openTokens;
    public char[][] optionalTokens;
}
