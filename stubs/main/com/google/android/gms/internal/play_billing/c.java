// Stand-in for Play Billing's internal protobuf builder (obfuscated as
// com.google.android.gms.internal.play_billing.c; the library is not served by any registry):
// holds the message it builds.
package com.google.android.gms.internal.play_billing;

public class c {
    public Object o_2;

    public c(Object defaultInstance) {
        this.o_2 = defaultInstance;
    }

    // Copy-on-write before a change: the message here is never shared, so nothing to copy.
    public final void e() {
    }

    public final Object a() {
        return o_2;
    }
}
