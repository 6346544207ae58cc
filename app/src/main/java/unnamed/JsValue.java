/*
 * The base contract for script values: method calls and conversion to number, boolean and text.
 * Defaults make copying share by reference, take the text from toString and treat a value as not
 * iterable unless it overrides iterator. UNDEFINED is the single shared Undefined value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A value of the script language.
 */
public interface JsValue {
    /**
     * One shared instance, so undefined can be checked by reference.
     */
    JsValue UNDEFINED = new Undefined();

    /**
     * Calls the method name of this value with params.
     */
    JsValue callMethod(String name, Environment2 environment, ArrayList<JsValue> params);

    Double toNumber();

    Boolean toBoolean();

    /**
     * A copy for a new binding; values that are shared by reference return themselves.
     */
    default JsValue copy() {
        // Mutable values override this; values that can't change can be shared safely.
        return this;
    }

    default String toStr() {
        // Subclasses that need script text different from toString override this.
        return toString();
    }

    /**
     * The values a for-in loop goes through, or null when the value is not iterable.
     */
    default Iterator iterator() {
        // Undefined keeps this default, so it is not iterable.
        return null;
    }

    /**
     * Any method call on it throws, it converts to NaN and false, and its text is "undefined".
     */
    final class Undefined implements JsValue {
        @Override
        public JsValue callMethod(String name, Environment2 environment, ArrayList<JsValue> params) {
            // Every method name fails, toString included.
            throw new IllegalArgumentException(String.format("undefined.%s is not a function.", name));
        }

        @Override
        public Double toNumber() {
            return Double.NaN;
        }

        @Override
        public Boolean toBoolean() {
            return Boolean.FALSE;
        }

        @Override
        public String toString() {
            return "undefined";
        }
    }
}
