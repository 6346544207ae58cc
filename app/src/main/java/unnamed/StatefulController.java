/*
 * Contract to start something and to ask whether it is ready or running.
 */
package unnamed;

public interface StatefulController {
    void start();

    boolean isReady();

    boolean isRunning();
}
