/*
 * now returns wall-clock milliseconds since the epoch. The class is not final, so a subclass can
 * report a different time.
 */
package unnamed;

public class Clock {
    public long now() {
        return System.currentTimeMillis();
    }
}
