/*
 * Keeps a FlagSource; get returns the source object itself, not whether it is enabled.
 */
package unnamed;

/**
 * Reads a flag source once it is asked for.
 */
public final class FlagWrapper implements HermeticFileOverrides {
    public final FlagSource source;

    public FlagWrapper(FlagSource source) {
        this.source = source;
    }

    @Override
    public Object get() {
        return source;
    }
}
