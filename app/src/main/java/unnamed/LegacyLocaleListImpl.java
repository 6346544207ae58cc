/*
 * A LocaleListImpl over a plain Locale array, with value equality.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;

public final class LegacyLocaleListImpl implements LocaleListImpl {
    public final Locale[] locales;

    public LegacyLocaleListImpl(Locale[] locales) {
        // The array is cloned, so later changes to the caller's array do not reach this list.
        this.locales = locales.clone();
    }

    @Override
    public boolean equals(Object other) {
        // Element-wise and in order, so the same locales in a different order are not equal.
        return other instanceof LegacyLocaleListImpl && Arrays.equals(locales, ((LegacyLocaleListImpl) other).locales);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(locales);
    }

    @Override
    public String toString() {
        return Arrays.toString(locales);
    }
}
