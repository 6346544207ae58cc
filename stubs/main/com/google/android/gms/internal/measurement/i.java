// Stand-in for com.google.android.gms.internal.measurement.i (a measurement message, internal with
// no public name). w() gives a new empty message.
package com.google.android.gms.internal.measurement;

public final class i extends f0 {
    public static i w() {
        return new i();
    }
}
