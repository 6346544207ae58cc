/*
 * Pairs a cause with a handled flag stored as 1 or 0. HANDLED_UPDATER changes that flag
 * atomically, and it depends on the field staying a volatile int named _handled.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class HandledException {
    public static final AtomicIntegerFieldUpdater HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(HandledException.class, "_handled");
    private volatile int _handled;
    public final Throwable cause;

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }

    public HandledException(boolean handled, Throwable cause) {
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }
}
