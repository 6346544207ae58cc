/*
 * Holds a shared singleton whose get returns the value from AppConstants.memoize over a
 * FactoryProvider wrapping a new ModuleFactory, cast to Resolver.
 */
package unnamed;

public final class DefaultSupplier implements HermeticFileOverrides {
    public static final DefaultSupplier INSTANCE = new DefaultSupplier();
    public final HermeticFileOverrides delegate;

    public DefaultSupplier() {
        ModuleFactory moduleFactory = new ModuleFactory();
        FactoryProvider factoryProvider = new FactoryProvider(moduleFactory);
        this.delegate = AppConstants.memoize(factoryProvider);
    }

    @Override
    public final Object get() {
        return (Resolver) this.delegate.get();
    }
}
