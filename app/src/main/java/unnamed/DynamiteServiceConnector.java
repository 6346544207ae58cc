/*
 * Task that loads the measurement dynamite module and wraps its service binder as an
 * IAppMeasurementService. It stores the service on the host, then initializes it with version
 * details, the extras bundle and a wrapped context. Any failure, in loading or in initializing,
 * goes to host.reportError with the flags true and false instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.measurement.zzcl;

public final class DynamiteServiceConnector extends Task {
   public final Bundle extras;
   public final Context context;
   public final MeasurementHost host;

   @Override
   public final void execute() {
      try {
         Preconditions.checkNotNull(this.context);
         MeasurementHost host = this.host;
         Context context = this.context;
         // Stays null when loading fails, so the check below logs a warning and skips
         // initialization rather than calling a service that is not there.
         IAppMeasurementService service = null;

         try {
            service = AppMeasurementServiceStub.asInterface(
                  DynamiteModule.load(context, DynamiteModule.PREFER_HIGHEST_OR_LOCAL_VERSION, "com.google.android.gms.measurement.dynamite")
                     .instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
         } catch (DynamiteModule.LoadingException loadError) {
            host.reportError(loadError, true, false);
         }

         host.service = service;
         MeasurementHost connectedHost = this.host;
         if (connectedHost.service == null) {
            Log.w("FA", "Failed to connect to measurement client.");
         } else {
            int localVersion = DynamiteModule.getLocalVersion(this.context, "com.google.android.gms.measurement.dynamite");
            int remoteVersion = DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.measurement.dynamite");
            // The parameters carry the higher of the local and remote module versions and whether
            // the local copy is newer; for example, local 5 and remote 3 give 5 and true.
            int maxVersion = Math.max(localVersion, remoteVersion);
            zzcl params = new zzcl(73000L, maxVersion, remoteVersion < localVersion, null, null, null, this.extras, ResourcePackageUtil.getResourcePackage(this.context));
            IAppMeasurementService connected = this.host.service;
            Preconditions.checkNotNull(connected);
            Context appContext = this.context;
            ObjectWrapper2 wrapper = new ObjectWrapper2(appContext);
            connected.initialize(wrapper, params, timestamp);
         }
      } catch (Exception e) {
         this.host.reportError(e, true, false);
      }
   }

   public DynamiteServiceConnector(MeasurementHost host, Context context, Bundle bundle) {
      super(host, true);
      this.host = host;
      this.context = context;
      this.extras = bundle;
   }
}
