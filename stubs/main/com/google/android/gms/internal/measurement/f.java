// Stand-in for com.google.android.gms.internal.measurement.f (a measurement message, internal with
// no public name). s() gives a new empty message.
package com.google.android.gms.internal.measurement;

public final class f extends f0 {
    public static f s() {
        return new f();
    }
}
