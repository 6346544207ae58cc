package unnamed;

import android.content.res.Resources;

/**
 * Resources subclass whose superclass constructor receives null.
 */
public final class NullResources extends Resources
{
    public final static int DEFAULT_VALUE = 0;

    protected NullResources()
    {
        super(null);
    }
}
