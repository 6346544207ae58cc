/*
 * Error status that carries a message and, optionally, a numeric code, with the status value
 * passed through to StatusBase.
 */
package unnamed;

public final class ErrorResult extends StatusBase {
    public final boolean hasCode;
    public final int code;
    public final String message;

    public ErrorResult(int i, String message) {
        super(i);
        this.message = message;
        // When hasCode is false, code is set to 0, which callers must not read as a real code.
        this.hasCode = false;
        this.code = 0;
    }

    public ErrorResult(int i, int code, String message) {
        super(i);
        this.hasCode = true;
        this.code = code;
        this.message = message;
    }
}
