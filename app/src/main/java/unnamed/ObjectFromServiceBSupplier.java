package unnamed;

import java.util.List;

public final class ObjectFromServiceBSupplier implements ValueSupplier2 {
    public static final ObjectFromServiceBSupplier INSTANCE = new ObjectFromServiceBSupplier();

    @Override
    public final Object get() {
        // Reads the registry so that its class is initialized first.
        List entries = FlagRegistry.entries;
        // The supplied value must be a ResettableState, or the cast throws ClassCastException.
        return ((ResettableState) AppRegistry.INSTANCE.valueSupplier.get()).isReady();
    }
}
