/*
 * Boolean value in a small script value model. It converts to 1.0 or 0.0 as a number and to "true"
 * or "false" as a string, and toString is the only method it can call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class BooleanValue implements JsValue
{
    public final boolean value;

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof BooleanValue && this.value == ((BooleanValue)o).value);
    }

    @Override
    public final JsValue callMethod(final String s, final Environment2 environment, final ArrayList list) {
        if ("toString".equals(s)) {
            return new JsString(Boolean.toString(this.value));
        }
        throw new IllegalArgumentException(String.format("%s.%s is not a function.", Boolean.toString(this.value), s));
    }

    /**
     * A null Boolean is stored as false.
     */
    public BooleanValue(final Boolean b) {
        this.value = (b != null && b);
    }

    @Override
    public final JsValue copy() {
        return new BooleanValue(this.value);
    }

    @Override
    public final Double toNumber() {
        return this.value ? 1.0 : 0.0;
    }

    @Override
    public final String toStr() {
        return Boolean.toString(this.value);
    }

    @Override
    public final int hashCode() {
        return Boolean.valueOf(this.value).hashCode();
    }

    @Override
    public final Iterator iterator() {
        return null;
    }

    @Override
    public final Boolean toBoolean() {
        return this.value;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
