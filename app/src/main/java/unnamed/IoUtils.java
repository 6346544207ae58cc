/*
 * Drains a DataSource within a time budget.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class IoUtils {
    /**
     * Reads source to its end, giving up after duration; true when the end was reached.
     */
    public static boolean skipAll(DataSource source, int duration, TimeUnit timeUnit) {
        // An int duration of 0 makes the loop below never run, so the method returns false without
        // reading.
        long deadline = System.nanoTime() + timeUnit.toNanos(duration);
        DataBuffer skipped = new DataBuffer();
        // Time is checked only between reads, so one blocking read can run past the deadline.
        while (System.nanoTime() < deadline) {
            if (source.read(skipped, 8192) == -1) {
                return true;
            }
            // Discarding everything just read keeps the buffer from growing, since each pass adds
            // at most 8192 bytes.
            skipped.skip(skipped.size);
        }
        return false;
    }
}
