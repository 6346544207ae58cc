/*
 * Groups the state an upload scheduler shares: a mutable list of pending events, the task queue
 * and the clock it reads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The upload scheduler: its pending events, its queue and its clock.
 */
public final class Shutdownable {
    public final List<Object> store = new ArrayList<>();
    public final TaskQueue queue;
    public final Clock clock;

    public Shutdownable(TaskQueue queue, Clock clock) {
        this.queue = queue;
        this.clock = clock;
    }
}
