/*
 * Wraps a locale list and picks the implementation by API level: the platform LocaleList from API
 * 24 onward, and a legacy implementation before that. equals, hashCode and toString all delegate
 * to the wrapped implementation.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {

    public static final int DEFAULT_VALUE;

    public final LocaleListImpl delegate;

    static {
        DEFAULT_VALUE = 0;
        // Builds an empty list when the class loads; the result is discarded.
        of();
    }

    public LocaleListCompat(LocaleListImpl delegate) {
        this.delegate = delegate;
    }

    public static LocaleListCompat of(Locale... locales) {
        return Build.VERSION.SDK_INT >= 24 ? new LocaleListCompat(new PlatformLocaleListImpl(new LocaleList(locales))) : new LocaleListCompat(new LegacyLocaleListImpl(locales));
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another LocaleListCompat whose delegate is equal.
        return other instanceof LocaleListCompat && this.delegate.equals(((LocaleListCompat) other).delegate);
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public String toString() {
        return this.delegate.toString();
    }
}
