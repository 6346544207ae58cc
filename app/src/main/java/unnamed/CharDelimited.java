/*
 * Token that carries one delimiter character alongside the integer handed to TokenBase.
 */
package unnamed;

public final class CharDelimited extends TokenBase {
    public final char character;

    public CharDelimited(char c, int i) {
        super(i);
        this.character = c;
    }
}
