// Stand-in for Chromium's org.chromium.base.MemoryPressureListener (browser engine Java side):
// keeps the last memory pressure level reported to the engine.
package org.chromium.base;

public class MemoryPressureListener {
    private static int sLastLevel;

    public static void notifyMemoryPressure(int pressure) {
        // Only records the level; Chromium notifies listeners.
        sLastLevel = pressure;
    }
}
