/*
 * Wraps a platform LocaleList as a LocaleListImpl and hands equality, hashing and text form
 * straight to it, so two wrappers of equal lists compare equal.
 */
package unnamed;

import android.os.LocaleList;

public final class PlatformLocaleListImpl implements LocaleListImpl {
    public final LocaleList localeList;

    public PlatformLocaleListImpl(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public boolean equals(Object other) {
        // Only another wrapper of this class can be equal, and localeList must be non-null because
        // all three methods dereference it.
        return other instanceof PlatformLocaleListImpl && localeList.equals(((PlatformLocaleListImpl) other).localeList);
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public String toString() {
        return localeList.toString();
    }
}
