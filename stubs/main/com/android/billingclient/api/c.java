// Stand-in for a Play Billing internal class (obfuscated as com.android.billingclient.api.c; not
// served by any registry) that the billing logger's first constructor takes and only holds.
package com.android.billingclient.api;

public final class c {
}
