/*
 * Mutable launch settings for one scan. Only the activity is fixed; the fragment, the capture
 * activity and the extras are filled in before the scan starts.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/**
 * What a barcode scan is started with: the activity, the fragment that gets the result, the scan
 * activity and the extras handed to it.
 */
public final class BarcodeScanLauncher {
    public final Activity activity;
    public Fragment fragment;
    public Class<?> captureActivity;
    public final HashMap<String, Object> extras = new HashMap<>();

    public BarcodeScanLauncher(Activity activity) {
        this.activity = activity;
    }
}
