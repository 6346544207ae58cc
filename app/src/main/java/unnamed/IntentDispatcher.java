/*
 * Keeps a reference to a service object for later dispatch work.
 */
package unnamed;

import com.google.android.gms.iid.zze;

public final class IntentDispatcher {
    public final zze service;

    public IntentDispatcher(zze service) {
        this.service = service;
    }
}
