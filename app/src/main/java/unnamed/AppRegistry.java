package unnamed;

/**
 * A singleton holding a mutable ResettableState supplier, which starts null.
 */
public final class AppRegistry {
    public static final AppRegistry INSTANCE = new AppRegistry();
    public ValueSupplier<ResettableState> valueSupplier;
}
