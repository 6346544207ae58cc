// Stand-in for Chromium's org.chromium.base.process_launcher.ChildProcessConnection.
package org.chromium.base.process_launcher;

public class ChildProcessConnection {
    /**
     * Only onChildStarted is declared here, while Chromium's ServiceCallback also has callbacks
     * for a failed start and for a child process that died.
     */
    public interface ServiceCallback {
        void onChildStarted();
    }
}
