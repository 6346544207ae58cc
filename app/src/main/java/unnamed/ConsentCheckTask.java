/*
 * Calls the owner's applyConsent with the stored parameters, 0 and the stored timestamp, but only
 * when the identity has no app id. When an app id is present it logs a verbose note instead and
 * applies nothing.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class ConsentCheckTask
  implements Runnable {
    public final ConsentHandler owner;
    public final Bundle params;
    public final long timestamp;


    public ConsentCheckTask(ConsentHandler owner, Bundle params, long timestamp) {
        this.owner = owner;
        this.params = params;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(owner.service.getIdentity().getGoogleAppId())) {
            owner.applyConsent(params, 0, timestamp);
        } else {
            Logger2 logger2 = owner.service.logger;
            Preconditions.checkInitialized(logger2);
            logger2.verbose.log("Using developer consent only; google app id found");
        }
    }
}
