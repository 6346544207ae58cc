// Stand-in for Play Billing's internal log-record message (obfuscated as
// com.google.android.gms.internal.play_billing.o; not served by any registry): client info with a
// failure or success entry.
package com.google.android.gms.internal.play_billing;

public final class o {
    public m clientInfo;
    public j failure;
    public k success;

    public static c q() {
        return new c(new o());
    }

    public static void t(o record, m clientInfo) {
        record.clientInfo = clientInfo;
    }

    public static void u(o record, j failure) {
        record.failure = failure;
    }

    public static void p(o record, k success) {
        record.success = success;
    }
}
