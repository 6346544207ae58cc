/*
 * Wraps a Java String as a script value. It converts to number, boolean and text by the script
 * rules, and its equality and hash code follow the content.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsString implements JsValue {
    public final String value;

    public JsString(String value) {
        this.value = value;
    }

    @Override
    public JsValue callMethod(String name, Environment2 environment, ArrayList<JsValue> params) {
        // toString is the only method a string supports here, and it answers with the same
        // instance.
        if ("toString".equals(name)) {
            return this;
        }
        // Unlike JsObject's message, this one puts the string's content in front of the method
        // name.
        throw new IllegalArgumentException(String.format("%s.%s is not a function.", value, name));
    }

    @Override
    public JsValue copy() {
        // Each binding gets its own wrapper around the same String.
        return new JsString(value);
    }

    /**
     * The number the string spells, or NaN; an empty string is 0.
     */
    @Override
    public Double toNumber() {
        // Whitespace is trimmed first, so " 42 " gives 42.0.
        String text = value.trim();
        if (text.isEmpty()) {
            return 0.0;
        }
        try {
            // What counts as a number is Double.valueOf's syntax, so "1e3" gives 1000.0 and "abc"
            // gives NaN.
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public Boolean toBoolean() {
        // Unlike toNumber, this does not trim, so a string of only spaces is true.
        return !value.isEmpty();
    }

    @Override
    public String toStr() {
        return value;
    }

    /**
     * Goes through the indices of the characters.
     */
    @Override
    public Iterator iterator() {
        return new StringIndexIterator(this);
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by content, so two separate JsString("a") values are equal, which matches
        // hashCode below.
        return this == o || (o instanceof JsString && value.equals(((JsString) o).value));
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
