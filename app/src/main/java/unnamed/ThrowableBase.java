package unnamed;

/**
 * Base of the platform helpers; addSuppressed records exception as suppressed by cause.
 */
public class ThrowableBase {
    public void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}
