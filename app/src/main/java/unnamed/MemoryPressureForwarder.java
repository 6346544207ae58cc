/*
 * Passes each memory pressure level it receives straight to Chromium's MemoryPressureListener.
 */
package unnamed;

import org.chromium.base.MemoryPressureListener;
import org.chromium.base.memory.MemoryPressureCallback;

public final class MemoryPressureForwarder implements MemoryPressureCallback {
    @Override
    public final void onPressure(int i) {
        MemoryPressureListener.notifyMemoryPressure(i);
    }
}
