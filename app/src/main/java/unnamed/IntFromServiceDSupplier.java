package unnamed;

import java.util.List;

public final class IntFromServiceDSupplier implements ValueSupplier2 {
    public static final IntFromServiceDSupplier INSTANCE = new IntFromServiceDSupplier();

    @Override
    public final Object get() {
        // Reads the registry so that its class is initialized first.
        List entries = FlagRegistry.entries;
        // The cast narrows the primary flag value; the result is boxed as Integer.
        return (int) RemoteConfig.INSTANCE.getFlags().getPrimaryValue();
    }
}
