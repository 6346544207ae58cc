/*
 * Single-method callback that takes a screen class name as a String.
 */
package unnamed;

public interface ScreenClassCallback {
    void onResult(String screenClass);
}
