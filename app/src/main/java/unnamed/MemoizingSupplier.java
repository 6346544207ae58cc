/*
 * Calls its delegate once and then returns the cached value, using double-checked locking on the
 * volatile initialized flag.
 */
package unnamed;

import javax.annotation.CheckForNull;

public final class MemoizingSupplier implements ValueSupplier {
    @CheckForNull public volatile ValueSupplier delegate;
    public volatile boolean initialized;
    @CheckForNull public Object value;

    public MemoizingSupplier(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    ValueSupplier supplier = delegate;
                    Object result = supplier.get();
                    value = result;
                    // The flag is written after value, so a thread that reads it as true also sees
                    // value. If the delegate's get throws, the flag stays false and the next call
                    // retries.
                    initialized = true;
                    // The delegate is no longer needed once its value is cached
                    delegate = null;
                    return result;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        Object obj = delegate;
        if (obj == null) {
            obj = String.valueOf(value);
            // The extra 25 characters of capacity cover the fixed text: a 24-character prefix plus
            // the closing bracket.
            StringBuilder sb2 = new StringBuilder(((String) obj).length() + 25);
            sb2.append("<supplier that returned ");
            sb2.append(obj);
            sb2.append(">");
            obj = sb2.toString();
        }
        sb.append(obj);
        sb.append(")");
        return sb.toString();
    }
}
