// Stand-in for com.google.android.gms.common.internal.ConnectionTelemetryConfiguration (Play
// services: telemetry settings of one connection).
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike Play services, this carries no root configuration and no method-key allow or deny lists.
 */
public final class ConnectionTelemetryConfiguration implements Parcelable {
    public static final Creator<ConnectionTelemetryConfiguration> CREATOR = new Creator<ConnectionTelemetryConfiguration>() {
        @Override
        public ConnectionTelemetryConfiguration createFromParcel(Parcel in) {
            return new ConnectionTelemetryConfiguration(in.readInt() != 0, in.readInt() != 0, in.readInt());
        }

        @Override
        public ConnectionTelemetryConfiguration[] newArray(int size) {
            return new ConnectionTelemetryConfiguration[size];
        }
    };

    public final boolean methodInvocationTelemetryEnabled;
    public final boolean methodTimingTelemetryEnabled;
    public final int maxMethodInvocationsLogged;

    public ConnectionTelemetryConfiguration(boolean methodInvocationTelemetryEnabled, boolean methodTimingTelemetryEnabled, int maxMethodInvocationsLogged) {
        this.methodInvocationTelemetryEnabled = methodInvocationTelemetryEnabled;
        this.methodTimingTelemetryEnabled = methodTimingTelemetryEnabled;
        this.maxMethodInvocationsLogged = maxMethodInvocationsLogged;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(methodInvocationTelemetryEnabled ? 1 : 0);
        out.writeInt(methodTimingTelemetryEnabled ? 1 : 0);
        out.writeInt(maxMethodInvocationsLogged);
    }
}
