/*
 * parseValue is final and forwards to parse, so a subclass only supplies parse to turn a raw value
 * into the flag's value.
 */
package unnamed;

public abstract class ConfigFlag extends BaseFlag {
    public ConfigFlag(FlagBuilder builder, String name, Object defaultValue) {
        super(builder, name, defaultValue);
    }

    public abstract Object parse(Object value);

    @Override
    public final Object parseValue(Object value) {
        return parse(value);
    }
}
