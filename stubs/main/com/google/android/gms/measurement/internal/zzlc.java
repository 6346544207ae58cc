// Stand-in for com.google.android.gms.measurement.internal.zzlc (Play services measurement's user
// attribute parcel, internal with no public name). x() is its value; null removes the attribute.
package com.google.android.gms.measurement.internal;

public final class zzlc {
    public final String name;
    public final Object value;

    public zzlc(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object x() {
        return value;
    }
}
