/*
 * Bundles two class-keyed encoder maps, a fallback encoder and a flag for null values; each field
 * is set once in the constructor.
 */
package unnamed;

import java.util.Map;

public final class EncoderSettings {
    public final Map<Class<?>, FieldEncoder> objectEncoders;
    public final Map<Class<?>, FieldEncoder> valueEncoders;
    public final FieldEncoder fallbackEncoder;
    public final boolean ignoreNullValues;

    public EncoderSettings(Map<Class<?>, FieldEncoder> objectEncoders, Map<Class<?>, FieldEncoder> valueEncoders, FieldEncoder fallbackEncoder, boolean ignoreNullValues) {
        // The maps are kept as passed, not copied, so later changes to them show through here.
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
