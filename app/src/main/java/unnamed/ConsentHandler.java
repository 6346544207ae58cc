/*
 * applyConsent replaces the stored consent bundle, its source and its time together, keeping the
 * bundle reference as passed. The service is only held.
 */
package unnamed;

import android.os.Bundle;

public final class ConsentHandler {
    public final MeasurementService service;
    public Bundle consent;
    public int consentSource;
    public long consentTime;

    public ConsentHandler(MeasurementService service) {
        this.service = service;
    }

    public void applyConsent(Bundle params, int source, long timestamp) {
        consent = params;
        consentSource = source;
        consentTime = timestamp;
    }
}
