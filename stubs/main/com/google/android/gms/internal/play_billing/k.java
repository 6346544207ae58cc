// Stand-in for Play Billing's internal success-entry message (obfuscated as
// com.google.android.gms.internal.play_billing.k; not served by any registry).
package com.google.android.gms.internal.play_billing;

public final class k {
    public static k q() {
        return new k();
    }
}
