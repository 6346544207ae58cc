/*
 * Exposes one boolean flag, built once at class load from the URI that FlagUriProvider supplies
 * with a default of true; isEnabled unboxes its current value.
 */
package unnamed;

import android.net.Uri;

public final class LogEventFlag implements FlagSource {
  public static final BooleanFlagOverride logEventAndBundleFlag;
  
  @Override
  public final boolean isEnabled() {
    return ((Boolean) logEventAndBundleFlag.get()).booleanValue();
  }
  
  static {
    Uri uri = FlagUriProvider.getUri();
    FlagBuilder builder = new FlagBuilder(uri, false, true);
    logEventAndBundleFlag = builder.booleanFlag("measurement.collection.log_event_and_bundle_v2", true);
  }
}
