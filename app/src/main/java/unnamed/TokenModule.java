/*
 * Supplier that returns a new Token on every get, never a shared one.
 */
package unnamed;

public final class TokenModule implements ValueSupplier<Token> {
    @Override
    public Token get() {
        return new Token();
    }
}
