// Stand-in for Play Billing's internal client-info message (obfuscated as
// com.google.android.gms.internal.play_billing.m; not served by any registry).
package com.google.android.gms.internal.play_billing;

public class m {
}
