/*
 * Builds a new ComponentImpl on each get call from five suppliers: two fixed singleton config
 * suppliers and three modules passed to the constructor. Each get asks every supplier again, so
 * the result reflects what they return at that moment.
 */
package unnamed;

public final class ComponentProvider implements InstanceSource {
    public final ValueSupplier<Config> configProvider = DefaultConfigSupplier.Holder.INSTANCE;

    public final ValueSupplier<Token> tokenProvider;

    public final ValueSupplier<Shutdownable> settingsProvider;

    public final ValueSupplier<Clock> clockProvider;

    public final ValueSupplier<Config> sessionProvider = SessionConfigSupplier.Holder.INSTANCE;

    public ComponentProvider(TokenModule tokenModule, SettingsModule settingsModule, ClockModule clockModule) {
        // The cast through the raw ValueSupplier type is unchecked, so it compiles whatever
        // TokenModule supplies.
        this.tokenProvider = (ValueSupplier<Token>) (ValueSupplier) tokenModule;
        this.settingsProvider = settingsModule;
        this.clockProvider = clockModule;
    }

    @Override
    public final Object get() {
        return new ComponentImpl(this.configProvider.get(), this.sessionProvider.get(), this.tokenProvider.get(), this.settingsProvider.get(), this.clockProvider.get());
    }
}
