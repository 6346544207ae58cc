/*
 * Iterates the character indices of a script string as string values; for example, "abc" yields
 * "0", "1", "2".
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class StringIndexIterator implements Iterator<JsValue> {

    public final JsString source;

    public int index;

    public StringIndexIterator(JsString jSString) {
        this.source = jSString;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.source.value.length();
    }

    @Override
    public final JsValue next() {
        int i = this.index;
        if (i < this.source.value.length()) {
            this.index = i + 1;
            // The index itself is returned, not the character at that position.
            return new JsString(String.valueOf(i));
        }
        throw new NoSuchElementException();
    }
}
