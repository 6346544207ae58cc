/*
 * Writes one value through a JsonObjectWriter and reports write failures as IOException.
 */
package unnamed;

import java.io.IOException;

public interface FieldEncoder {
    void encode(Object value, JsonObjectWriter writer) throws IOException;
}
