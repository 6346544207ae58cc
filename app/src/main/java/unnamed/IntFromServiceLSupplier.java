package unnamed;

import java.util.List;

public final class IntFromServiceLSupplier implements ValueSupplier2 {
    public static final IntFromServiceLSupplier INSTANCE = new IntFromServiceLSupplier();

    @Override
    public final Object get() {
        // Reads the registry so that its class is initialized first.
        List entries = FlagRegistry.entries;
        // The cast narrows the secondary flag value; the result is boxed as Integer.
        return (int) RemoteConfig.INSTANCE.getFlags().getSecondaryValue();
    }
}
