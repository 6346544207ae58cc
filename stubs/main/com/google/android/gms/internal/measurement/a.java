// Stand-in for com.google.android.gms.internal.measurement.a (a measurement message, internal with
// no public name). u() gives a new empty message.
package com.google.android.gms.internal.measurement;

public final class a extends f0 {
    public static a u() {
        return new a();
    }
}
