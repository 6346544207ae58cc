/*
 * Writes any value through an android.util.JsonWriter, and encoders call back into add and encode
 * to write nested values. encode tests built-in kinds first, then the two encoder maps looked up
 * by exact class, then the fallback. Because of that order, an encoder registered for a class that
 * is a Number, CharSequence, Collection or Map is never used. Call finish when done to flush the
 * writer.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes a value as JSON: plain values, lists and maps directly, and other objects through the
 * encoder registered for their class (an object encoder writes its fields with add).
 */
public final class JsonObjectWriter {
    public final JsonWriter jsonWriter;
    /**
     * Their output is wrapped in braces, so an encoder writes only name-value pairs through add.
     */
    public final Map<Class<?>, FieldEncoder> objectEncoders;
    /**
     * Their output is not wrapped, so each one must write exactly one JSON value.
     */
    public final Map<Class<?>, FieldEncoder> valueEncoders;
    public final FieldEncoder fallbackEncoder;
    /**
     * Applies only to named members written by add; null list items are still written as null.
     */
    public final boolean ignoreNullValues;

    public JsonObjectWriter(Writer writer, Map<Class<?>, FieldEncoder> objectEncoders, Map<Class<?>, FieldEncoder> valueEncoders, FieldEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonObjectWriter add(String name, Object value) throws IOException {
        // With ignoreNullValues set, a null member is dropped whole, name included; otherwise it
        // is written as "name": null.
        if (value == null && ignoreNullValues) {
            return this;
        }
        jsonWriter.name(name);
        return encode(value);
    }

    public JsonObjectWriter encode(Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else if (value instanceof CharSequence) {
            jsonWriter.value(value.toString());
        } else if (value instanceof Collection) {
            jsonWriter.beginArray();
            for (Object item : (Collection<?>) value) {
                encode(item);
            }
            jsonWriter.endArray();
        } else if (value instanceof Map) {
            jsonWriter.beginObject();
            // Keys go through String.valueOf, so a key of 7 becomes "7" and a null key becomes
            // "null".
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            jsonWriter.endObject();
        } else if (objectEncoders.containsKey(value.getClass())) {
            jsonWriter.beginObject();
            objectEncoders.get(value.getClass()).encode(value, this);
            jsonWriter.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            fallbackEncoder.encode(value, this);
        }
        return this;
    }

    public void finish() throws IOException {
        // Only flushes; the underlying Writer is left open for its owner.
        jsonWriter.flush();
    }
}
