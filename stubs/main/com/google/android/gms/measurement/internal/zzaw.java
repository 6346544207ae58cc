// Stand-in for com.google.android.gms.measurement.internal.zzaw (Play services measurement's event
// parcel, internal with no public name).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public final class zzaw {
    public final String name;
    public final Bundle params;

    public zzaw(String name, Bundle params) {
        this.name = name;
        this.params = params;
    }
}
