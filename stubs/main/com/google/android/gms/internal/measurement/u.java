// Stand-in for com.google.android.gms.internal.measurement.u (a measurement message, internal with
// no public name). r() gives a new empty message.
package com.google.android.gms.internal.measurement;

public final class u extends f0 {
    public static u r() {
        return new u();
    }
}
