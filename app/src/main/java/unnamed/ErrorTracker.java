/*
 * One shared holder for a throwable; get returns null until something assigns last.
 */
package unnamed;

public final class ErrorTracker {
    public static final ErrorTracker instance = new ErrorTracker();
    public Throwable last;

    public Throwable get() {
        return last;
    }
}
