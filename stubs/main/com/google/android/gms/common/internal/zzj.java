// Stand-in for com.google.android.gms.common.internal.zzj (Play services' connection info, internal
// with no public name).
package com.google.android.gms.common.internal;

import android.os.Bundle;

import com.google.android.gms.common.Feature;

public final class zzj {
    public final Bundle extras;
    public final Feature[] features;
    public final int version;
    public final ConnectionTelemetryConfiguration telemetryConfiguration;

    public zzj(Bundle extras, Feature[] features, int version, ConnectionTelemetryConfiguration telemetryConfiguration) {
        this.extras = extras;
        this.features = features;
        this.version = version;
        this.telemetryConfiguration = telemetryConfiguration;
    }
}
