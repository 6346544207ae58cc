/*
 * Supplies a fresh Config on every get; Holder creates the shared supplier only when it is first
 * touched.
 */
package unnamed;

public final class DefaultConfigSupplier implements ValueSupplier<Config> {
    @Override
    public Config get() {
        return new Config();
    }

    public static final class Holder {
        public static final DefaultConfigSupplier INSTANCE = new DefaultConfigSupplier();
    }
}
