/*
 * Holds one string and prints it inside angle brackets, e.g. "a" as "<a>".
 */
package unnamed;

public final class BracketedText {

    public final String text;

    public BracketedText(String text) {
        this.text = text;
    }

    @Override
    public final String toString() {
        return "<" + this.text + ">";
    }
}
