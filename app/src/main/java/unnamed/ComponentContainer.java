/*
 * Looks up components by class: a single instance, every instance as a set, or a supplier.
 */
package unnamed;

import java.util.Set;

public interface ComponentContainer {
    <T> T get(Class<T> type);

    <T> Set<T> setOf(Class<T> type);

    <T> ValueSupplier<T> getProvider(Class<T> type);
}
