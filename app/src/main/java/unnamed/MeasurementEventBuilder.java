/*
 * Builder whose two constructors pass different values to the superclass; the int parameter only
 * selects the second constructor and is otherwise unused.
 */
package unnamed;

public final class MeasurementEventBuilder extends LiteMessageBuilder implements ClientProvider {
    public MeasurementEventBuilder() {
        super(com.google.android.gms.internal.measurement.f.s());
    }

    public MeasurementEventBuilder(int variant) {
        super(com.google.android.gms.internal.measurement.u.r());
    }
}
