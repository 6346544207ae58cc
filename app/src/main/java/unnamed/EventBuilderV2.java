/*
 * Starts a builder from the message that i.w() returns; the int argument is ignored.
 */
package unnamed;

public final class EventBuilderV2 extends MessageBuilder implements ClientProvider {
    public EventBuilderV2() {
        super(com.google.android.gms.internal.measurement.i.w());
    }

    public EventBuilderV2(int i) {
        super(com.google.android.gms.internal.measurement.i.w());
    }
}
