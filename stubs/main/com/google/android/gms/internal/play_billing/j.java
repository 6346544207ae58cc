// Stand-in for Play Billing's internal failure-entry message (obfuscated as
// com.google.android.gms.internal.play_billing.j; not served by any registry).
package com.google.android.gms.internal.play_billing;

public class j {
}
