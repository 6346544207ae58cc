/*
 * Holds an f0 instance and an isBuilt flag that getClient sets. copyOnWrite replaces instance with
 * instance.copy(), which comes before a change to a message getClient has already handed out.
 */
package unnamed;

import com.google.android.gms.internal.measurement.f0;

/**
 * Builds a message in place; once it is handed out by getClient, the next change works on a copy.
 */
public class MessageBuilder {
    public f0 instance;
    public boolean isBuilt;

    public MessageBuilder(f0 defaultInstance) {
        this.instance = defaultInstance;
    }

    public final void copyOnWrite() {
        instance = instance.copy();
    }

    public final f0 getClient() {
        isBuilt = true;
        return instance;
    }
}
