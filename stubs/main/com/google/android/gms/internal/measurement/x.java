// Stand-in for com.google.android.gms.internal.measurement.x (the measurement message of a named,
// timed value, internal with no public name). v() gives a new empty message; C, z and y set its
// timestamp, name and value.
package com.google.android.gms.internal.measurement;

public final class x extends f0 {
    public long timestamp;
    public String name = "";
    public long value;

    public static x v() {
        return new x();
    }

    public static void C(x message, long timestamp) {
        message.timestamp = timestamp;
    }

    public static void z(x message, String name) {
        message.name = name;
    }

    public static void y(x message, long value) {
        message.value = value;
    }
}
