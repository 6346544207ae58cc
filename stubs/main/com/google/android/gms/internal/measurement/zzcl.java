// Stand-in for com.google.android.gms.internal.measurement.zzcl (Play services measurement's
// initialization parameters, an internal class with no public name).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class zzcl {
    public final long sdkVersion;
    public final long moduleVersion;
    public final boolean remoteOlder;
    public final String origin;
    public final String medium;
    public final String source;
    public final Bundle extras;
    public final String resourcePackage;

    public zzcl(long sdkVersion, long moduleVersion, boolean remoteOlder, String origin, String medium, String source, Bundle extras, String resourcePackage) {
        this.sdkVersion = sdkVersion;
        this.moduleVersion = moduleVersion;
        this.remoteOlder = remoteOlder;
        this.origin = origin;
        this.medium = medium;
        this.source = source;
        this.extras = extras;
        this.resourcePackage = resourcePackage;
    }
}
