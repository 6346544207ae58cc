/*
 * Holds the config URI and two lookup options shared by every flag it makes. Each call to
 * booleanFlag or createFlag returns a new BooleanFlagOverride bound to this builder.
 */
package unnamed;

import android.net.Uri;

/**
 * Makes phenotype flags read from one config package.
 */
public final class FlagBuilder {
    public final Uri uri;
    public final boolean skipGservices;
    public final boolean disableBypassPhenotypeForDebug;

    public FlagBuilder(Uri uri, boolean skipGservices, boolean disableBypassPhenotypeForDebug) {
        this.uri = uri;
        this.skipGservices = skipGservices;
        this.disableBypassPhenotypeForDebug = disableBypassPhenotypeForDebug;
    }

    public BooleanFlagOverride booleanFlag(String name, boolean defaultValue) {
        return new BooleanFlagOverride(this, name, defaultValue);
    }

    /**
     * Same as booleanFlag; repeated calls with one name make separate flag objects.
     */
    public BooleanFlagOverride createFlag(String name, boolean defaultValue) {
        return booleanFlag(name, defaultValue);
    }
}
