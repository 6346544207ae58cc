/*
 * Immutable triple of an expiry time, a name and a boolean flag.
 */
package unnamed;

public final class TimedFlag {
    public final long expiresAt;
    public final String name;
    public final boolean flagged;

    public TimedFlag(long expiresAt, String name, boolean flagged) {
        this.name = name;
        this.flagged = flagged;
        this.expiresAt = expiresAt;
    }
}
