/*
 * Declares start, stop and destroy callbacks that each implementer must provide.
 */
package unnamed;

public interface LifecycleCallbacks {
    void onStart();

    void onStop();

    void onDestroy();
}
