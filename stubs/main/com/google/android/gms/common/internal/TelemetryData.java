// Stand-in for com.google.android.gms.common.internal.TelemetryData (Play services: a batch of
// method-call telemetry sent to the telemetry service).
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike Play services, no CREATOR is declared, so a parcel of this cannot be read back.
 */
public final class TelemetryData implements Parcelable {
    public final int telemetryConfigVersion;
    public final int[] methodKeys;

    public TelemetryData(int telemetryConfigVersion, int[] methodKeys) {
        this.telemetryConfigVersion = telemetryConfigVersion;
        this.methodKeys = methodKeys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(telemetryConfigVersion);
        out.writeIntArray(methodKeys);
    }
}
