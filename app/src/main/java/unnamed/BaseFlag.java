/*
 * Base for typed flags. Subclasses turn raw override values into their type through parseValue,
 * while get ignores overrides and always returns the value given at construction.
 */
package unnamed;

/**
 * A phenotype flag; parseValue reads an override given as text.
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

    /**
     * Each subclass decides the type it produces from a raw value.
     */
    public abstract Object parseValue(Object value);

    /**
     * With no Play services to hold overrides, a flag has its default value.
     */
    public Object get() {
        return defaultValue;
    }
}
