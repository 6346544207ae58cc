/*
 * Singleton supplier whose get returns the defaults held by the store of the shared Settings2
 * instance.
 */
package unnamed;

import java.util.List;

public final class DefaultSettingsProvider implements ValueSupplier2 {
    public static final DefaultSettingsProvider INSTANCE = new DefaultSettingsProvider();

    @Override
    public final Object get() {
        List settings = Defaults.entries;
        return Settings2.instance.getStore().getDefaults();
    }
}
