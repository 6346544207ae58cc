// Stand-in for Play Billing's internal protobuf message base (obfuscated as
// com.google.android.gms.internal.play_billing.e; not served by any registry).
package com.google.android.gms.internal.play_billing;

public class e {
}
