/*
 * Turns a string flag override into a Boolean by matching it against the shared true and false
 * patterns. If neither pattern matches, it logs the flag name and value and returns null.
 */
package unnamed;

import android.util.Log;

import javax.annotation.Nullable;

public final class BooleanFlagOverride extends FlagBase {
    @Override
    @Nullable
    public final Object parseValue(Object obj) {
        // The true pattern is checked first, so input that matches both patterns gives TRUE.
        if (FlagPatterns.TRUE_PATTERN.matcher((CharSequence) obj).matches()) {
            return Boolean.TRUE;
        }
        if (FlagPatterns.FALSE_PATTERN.matcher((CharSequence) obj).matches()) {
            return Boolean.FALSE;
        }
        Log.e("PhenotypeFlag", "Invalid boolean value for " + this.name + ": " + ((String) obj));
        return null;
    }

    public BooleanFlagOverride(FlagBuilder builder, String name, Boolean defaultValue) {
        super(builder, name, defaultValue);
    }
}
