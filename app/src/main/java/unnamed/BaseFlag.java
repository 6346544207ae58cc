package unnamed;

/**
 * A phenotype flag. Its value is the parsed override set for its name, else its default.
 */
public abstract class BaseFlag {
    public final FlagBuilder factory;
    public final FlagBuilder builder;
    public final String name;
    public final Object defaultValue;

    public BaseFlag(FlagBuilder builder, String name, Object defaultValue) {
        this.factory = builder;
        this.builder = builder;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public abstract Object parseValue(Object value);

    public Object get() {
        String override = FlagOverrides.get(builder.uri, name);
        Object value = override == null ? null : parseValue(override);
        return value == null ? defaultValue : value;
    }
}
