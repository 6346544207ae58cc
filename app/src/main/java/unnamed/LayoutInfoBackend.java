/*
 * Registers a layout consumer to run on an executor, and removes it again by the same consumer.
 */
package unnamed;

import android.app.Activity;

public interface LayoutInfoBackend {
    void addLayoutCallback(Activity activity, CallbackExecutor executor, LayoutConsumer consumer);

    /**
     * Removal is keyed by the consumer alone, so the same instance that was registered must be
     * passed.
     */
    void removeLayoutCallback(ValueConsumer<LayoutInfo> consumer);
}
