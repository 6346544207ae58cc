/*
 * Keeps one process-wide host string that update overwrites; host stays null until update is first
 * called.
 */
package unnamed;

/**
 * The host that the start page is served from, as the start-page client last reported it.
 */
public final class HostConfig {
    public static final int CLASS_INIT = 0;
    public static String host;

    public static void update(String newHost) {
        host = newHost;
    }
}
