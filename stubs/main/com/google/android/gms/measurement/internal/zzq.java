// Stand-in for com.google.android.gms.measurement.internal.zzq (Play services measurement's app
// metadata parcel, internal with no public name). n is the app id.
package com.google.android.gms.measurement.internal;

public final class zzq {
    public final String n;

    public zzq(String n) {
        this.n = n;
    }
}
