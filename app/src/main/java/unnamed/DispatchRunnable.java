/*
 * Runnable that switches on a type code to run one of four jobs against target and argument: 0
 * processes an intent on a background service, 1 hands app info to the measurement manager, 2 asks
 * the remote measurement service to reset data, and any other value reports a service disconnect.
 * Each branch casts target and argument to the types it expects, so a mismatched code and object
 * fails with ClassCastException when run.
 */
package unnamed;

import android.content.ComponentName;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.iid.zze;
import com.google.android.gms.measurement.internal.zzq;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object obj, int i, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int i = this.type;
        if (i == 0) {
            if (Log.isLoggable("EnhancedIntentService", 3)) {
                Log.d("EnhancedIntentService", "bg processing of the intent starting now");
            }
            zze service = ((IntentDispatcher) this.target).service;
            IntentTask task = (IntentTask) this.argument;
            service.handleIntent(task.intent);
            // finish is reached only after handleIntent returns; if handling throws, the task is
            // never finished.
            task.finish();
        } else if (i == 1) {
            ServiceBinderImpl binder = (ServiceBinderImpl) this.target;
            // The manager is initialized first, then the worker-thread and started checks run,
            // before the app info is handed over.
            binder.manager.ensureInitialized();
            zzq appInfo = (zzq) this.argument;
            MeasurementManager manager = binder.manager;
            manager.getScheduler().checkOnWorkerThread();
            manager.checkStarted();
            Checks.checkNotEmpty(appInfo.n);
            manager.handleAppInfo(appInfo);
        } else if (i == 2) {
            MeasurementServiceClient client = (MeasurementServiceClient) this.target;
            RemoteMeasurementService service = client.service;
            // With no connected service the reset is only logged, and the idle timer is left
            // unchanged.
            if (service == null) {
                Logger2 logger = client.host.logger;
                MeasurementService.checkInitialized(logger);
                logger.error.log("Failed to reset data on the service: not connected to service");
            } else {
                try {
                    Checks.checkNotNull((zzq) this.argument);
                    service.resetData((zzq) this.argument);
                } catch (RemoteException e) {
                    Logger2 logger = client.host.logger;
                    MeasurementService.checkInitialized(logger);
                    logger.error.logWithValue("Failed to reset data on the service: remote exception", e);
                }
                // Reached after a successful reset and after a logged RemoteException alike.
                client.resetIdleTimer();
            }
        } else {
            // Every type other than 0, 1 or 2 lands here, with argument treated as the
            // disconnected component's name.
            ServiceConnectionCallback callback = (ServiceConnectionCallback) this.target;
            MeasurementServiceClient.onServiceDisconnected(callback.client, (ComponentName) this.argument);
        }
    }
}
