/*
 * One process-wide AtomicBoolean that threads can set, test and clear without locking.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContentChangeFlags {
    public static final AtomicBoolean changed = new AtomicBoolean();
}
