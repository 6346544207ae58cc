/*
 * Adds every ResultListener delivered through onResult to a list. createWrapper wraps a
 * DispatchListener first in a ListenerAdapter and then in a ListenerWrapper.
 */
package unnamed;

import java.util.ArrayList;

public class EventDispatcher implements ResultCallback3<ResultListener> {
    public final EventSource source;
    public final ArrayList listeners;

    public EventDispatcher(DefaultEventSource source) {
        this.listeners = new ArrayList();
        this.source = source;
    }

    @Override
    public final void onResult(ResultListener listener) {
        // Duplicates are kept, and this class has no way to remove a listener.
        listeners.add(listener);
    }

    public ListenerWrapper createWrapper(DispatchListener listener) {
        ListenerAdapter api = new ListenerAdapter(listener);
        return new ListenerWrapper(api);
    }
}
