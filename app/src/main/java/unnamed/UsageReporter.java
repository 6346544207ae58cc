/*
 * Holds a context, a key, a set of consumers and a supplier of agent info, all fixed at
 * construction.
 */
package unnamed;

import android.content.Context;

import java.util.Set;

public final class UsageReporter {
    public final Context context;
    public final String key;
    public final Set<UsageConsumer> consumers;
    public final ValueSupplier<AgentInfoSource> agentInfo;

    public UsageReporter(Context context, String key, Set<UsageConsumer> consumers, ValueSupplier<AgentInfoSource> agentInfo) {
        this.context = context;
        this.key = key;
        this.consumers = consumers;
        this.agentInfo = agentInfo;
    }
}
