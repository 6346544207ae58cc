/*
 * Abstract holder for a Context and the HermeticFileOverrides used alongside it.
 */
package unnamed;

import android.content.Context;

public abstract class FlagsContextBase {
    public abstract Context context();

    public abstract HermeticFileOverrides hermeticFileOverrides();
}
