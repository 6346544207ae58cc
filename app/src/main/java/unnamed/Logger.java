/*
 * A one-method callback that receives debug messages, each with its own tag.
 */
package unnamed;

public interface Logger {
    void debug(String tag, String message);
}
