/*
 * All four lists are the same empty list, which rejects changes; LOAD_FALLBACK is a flag named
 * measurement.load_fallback, created with the value false.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class Defaults {
    public static final List defaultValues = Collections.emptyList();
    public static final List entries = defaultValues;
    public static final List names = defaultValues;
    public static final List DEFAULTS = defaultValues;
    public static final FeatureFlag LOAD_FALLBACK = new FlagBuilder(FlagUriProvider.getContentUri(), false, true).createFlag("measurement.load_fallback", false);
}
