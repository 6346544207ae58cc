/*
 * get builds a new Config on every call; the nested Holder creates the shared supplier lazily, on
 * first access.
 */
package unnamed;

public final class SessionConfigSupplier implements ValueSupplier<Config> {
    @Override
    public Config get() {
        return new Config();
    }

    public static final class Holder {
        public static final SessionConfigSupplier INSTANCE = new SessionConfigSupplier();
    }
}
