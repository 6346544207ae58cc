/*
 * Both fields are set once by the constructor; value is a long.
 */
package unnamed;

/**
 * A subscription check result: a status numbered from 1 and its value.
 */
public final class FreemiumEvent {
    public final int status;
    public final long value;

    public FreemiumEvent(int status, long value) {
        this.status = status;
        this.value = value;
    }
}
