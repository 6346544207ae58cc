/*
 * A MessageBuilder subclass built from a default instance.
 */
package unnamed;

import com.google.android.gms.internal.measurement.f0;

public class LiteMessageBuilder extends MessageBuilder {
    public LiteMessageBuilder(f0 defaultInstance) {
        super(defaultInstance);
    }
}
