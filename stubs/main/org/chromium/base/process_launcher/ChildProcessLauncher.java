// Stand-in for Chromium's org.chromium.base.process_launcher.ChildProcessLauncher: the stand-in
// engine renders in the app's own process, so a start launches nothing and reports the child
// started.
package org.chromium.base.process_launcher;

public class ChildProcessLauncher {
    private boolean mStarted;

    public void start(ChildProcessConnection.ServiceCallback callback, boolean bindToCaller,
            boolean isExternal) {
        mStarted = true;
        callback.onChildStarted();
    }
}
