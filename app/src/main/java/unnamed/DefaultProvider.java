package unnamed;

import java.util.List;

/**
 * Singleton supplier whose get returns the value of the object currently held in
 * Settings2.instance.
 */
public final class DefaultProvider implements ValueSupplier2 {
    public static final DefaultProvider INSTANCE = new DefaultProvider();

    @Override
    public final Object get() {
        List list = Defaults.defaultValues;
        return Settings2.instance.get().value();
    }
}
