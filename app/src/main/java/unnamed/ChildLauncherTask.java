/*
 * Runnable that defers one call to ChildProcessLauncher.start. It carries the service callback and
 * both boolean flags captured at construction, so the start can happen later on whatever thread
 * executes the task.
 */
package unnamed;

import org.chromium.base.process_launcher.ChildProcessConnection;
import org.chromium.base.process_launcher.ChildProcessLauncher;

public final class ChildLauncherTask implements Runnable {
    public final ChildProcessLauncher launcher;
    public final ChildProcessConnection.ServiceCallback callback;
    public final boolean bindToCaller;
    public final boolean isExternal;
    public ChildLauncherTask(ChildProcessLauncher launcher,
                         ChildProcessConnection.ServiceCallback callback,
                         boolean bindToCaller,
                         boolean isExternal) {
    this.launcher = launcher;
    this.callback = callback;
    this.bindToCaller = bindToCaller;
    this.isExternal   = isExternal;
    }

    @Override
    public final void run() {
        // The flags reach start unchanged and in the order shown: bindToCaller first, then
        // isExternal.
        boolean bindToCaller = this.bindToCaller;  
        boolean isExternal = this.isExternal;     
      this.launcher.start(this.callback, bindToCaller, isExternal);
    }
}
