/*
 * A single callback that is handed each dispatched event as a plain Object.
 */
package unnamed;

public interface DispatchListener {
    void onDispatch(Object event);
}
