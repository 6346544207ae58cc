/*
 * Receives an AsyncResult through its single onResult method.
 */
package unnamed;

public interface Callback {
    void onResult(AsyncResult result);
}
