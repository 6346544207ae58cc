// Stand-in for com.google.android.gms.internal.measurement.f0 (Play services measurement's lite
// message base, internal with no public name): a copyable message.
package com.google.android.gms.internal.measurement;

public class f0 implements Cloneable {
    public f0 copy() {
        try {
            return (f0) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
