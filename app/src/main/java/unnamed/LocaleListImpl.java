/*
 * A marker interface with no methods, implemented by LegacyLocaleListImpl.
 */
package unnamed;

public interface LocaleListImpl {
}
