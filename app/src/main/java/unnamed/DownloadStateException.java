/*
 * An IllegalStateException with a message and cause; DEFAULT_CODE is always zero.
 */
package unnamed;

public final class DownloadStateException extends IllegalStateException {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }
 
    public DownloadStateException(String msg, Exception e) {
        super(msg, e);
    }
    
}
