/*
 * Base for pending Google API calls, bound to ApiRegistry.API and to the handler that enqueues
 * them.
 */
package unnamed;

public abstract class PendingCallback extends com.google.android.gms.common.api.internal.a
{
    public PendingCallback(final GoogleApiHandler googleApiHandler) {
        super(ApiRegistry.API, googleApiHandler);
    }
}
