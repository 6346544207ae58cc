/*
 * Builds a measurement message that starts from x.v(), and sets its timestamp, name and value
 * through static setters of x. When isBuilt is set, each setter first calls copyOnWrite and clears
 * isBuilt before it writes, so any new setter needs the same guard. The int constructor ignores
 * its argument.
 */
package unnamed;

public final class TimestampEventBuilder extends MessageBuilder implements ClientProvider {
    public TimestampEventBuilder() {
        super(com.google.android.gms.internal.measurement.x.v());
    }

    public final void setTimestamp(long value) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        com.google.android.gms.internal.measurement.x.C((com.google.android.gms.internal.measurement.x) instance, value);
    }

    public final void setName(String value) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        com.google.android.gms.internal.measurement.x.z((com.google.android.gms.internal.measurement.x) instance, value);
    }

    public final void setValue(long value) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        com.google.android.gms.internal.measurement.x.y((com.google.android.gms.internal.measurement.x) instance, value);
    }

    public TimestampEventBuilder(int i) {
        super(com.google.android.gms.internal.measurement.x.v());
    }
}
