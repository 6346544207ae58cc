// Stand-in for Chromium's org.chromium.base.memory.MemoryPressureCallback.
package org.chromium.base.memory;

public interface MemoryPressureCallback {
    void onPressure(int pressure);
}
