/*
 * Starts a builder from the message that a.u() returns; the int argument is ignored.
 */
package unnamed;

public final class EventBuilder extends MessageBuilder implements ClientProvider {
    public EventBuilder() {
        super(com.google.android.gms.internal.measurement.a.u());
    }

    public EventBuilder(int i) {
        super(com.google.android.gms.internal.measurement.a.u());
    }
}
