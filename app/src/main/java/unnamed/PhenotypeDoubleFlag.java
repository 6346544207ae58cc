/*
 * Config flag named measurement.test.double_flag with a Double default. parse turns the flag's
 * string value into a Double, or logs an error and yields null when the text is not a number.
 */
package unnamed;

import android.util.Log;

import javax.annotation.Nullable;

public final class PhenotypeDoubleFlag extends ConfigFlag {
    public PhenotypeDoubleFlag(FlagBuilder builder, Double defaultValue) {
        super(builder, "measurement.test.double_flag", defaultValue);
    }

    @Nullable
    @Override
    public final Object parse(final Object value) {
        // Stays null when parsing fails, so text such as "abc" yields null after the log line.
        Double parsed = null;
        try {
            parsed = Double.parseDouble((String) value);
        } catch(NumberFormatException e) {
            builder.getClass();
            Log.e("PhenotypeFlag", "Invalid double value for " + this.name + ": " + ((String) value));
        }

        return parsed;
    }
}
