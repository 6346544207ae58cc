/*
 * Flag whose raw string value is parsed as a long.
 */
package unnamed;

import android.util.Log;

import javax.annotation.Nullable;

public final class LongFlag extends BaseFlag {
    public LongFlag(FlagBuilder flagBuilder, String str, Long l) {
        super(flagBuilder, str, l);
    }

    @Override
    @Nullable
    public final Object parseValue(Object obj) {
        try {
            // Only NumberFormatException is caught; a non-String argument throws
            // ClassCastException to the caller.
            return Long.valueOf(Long.parseLong((String) obj));
        } catch (NumberFormatException e) {
            factory.getClass();
            // Invalid text is logged with the flag name and the bad value, and null is returned
            // instead of throwing.
            Log.e("PhenotypeFlag", "Invalid long value for " + this.name + ": " + ((String) obj));
            return null;
        }
    }
}
