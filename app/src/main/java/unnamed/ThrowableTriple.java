/*
 * Holds a Throwable and two arbitrary values in final fields set once by the constructor.
 */
package unnamed;

public final class ThrowableTriple {
    public final Throwable error;
    public final Object first;
    public final Object second;

    public ThrowableTriple(Throwable error, Object first, Object second) {
        this.error = error;
        this.first = first;
        this.second = second;
    }
}
