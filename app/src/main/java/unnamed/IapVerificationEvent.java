/*
 * An immutable pair of fields carrying one verification result; both are final and set only in the
 * constructor.
 */
package unnamed;

/**
 * The server's answer for one purchase token: status 0 is valid until expiryTime (ms).
 */
public final class IapVerificationEvent {
    public final int status;
    public final long expiryTime;

    public IapVerificationEvent(int status, long expiryTime) {
        this.status = status;
        this.expiryTime = expiryTime;
    }
}
