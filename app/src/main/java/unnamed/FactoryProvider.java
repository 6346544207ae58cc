/*
 * Calls the factory on every get, so each call returns a fresh result of create; nothing is
 * cached.
 */
package unnamed;

public final class FactoryProvider implements HermeticFileOverrides {
    public final ModuleFactory factory;

    public FactoryProvider(ModuleFactory factory) {
        this.factory = factory;
    }

    @Override
    public Object get() {
        return factory.create();
    }
}
