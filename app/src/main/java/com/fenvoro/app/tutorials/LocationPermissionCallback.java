/*
 * Handles the result of the location permission request from the tutorial's location page. A grant
 * lets the location checkbox state decide whether the next button shows. A denial unchecks the
 * switch when a rationale can still be shown for any permission. Otherwise it opens the system
 * settings page for this app.
 */
package com.fenvoro.app.tutorials;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.fenvoro.lemonade.PermissionManager;

public final class LocationPermissionCallback implements PermissionManager.Callback {

    public final WelcomeTutorialLocationPageView view;
    public final String[] permissions;

    public LocationPermissionCallback(WelcomeTutorialLocationPageView v, String[] p) {
        view = v;
        permissions = p;
    }

    @Override
    public final void onResult(int[] grantResult) {
        // Only the first result is read, and an empty array counts as a denial.
        if (grantResult.length <= 0 || grantResult[0] != PackageManager.PERMISSION_GRANTED) {
            Activity activity = view.mActivity;
            boolean showRationale = false;
            // Stops at the first permission that still allows a rationale.
            for (String permission : permissions) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    showRationale = true;
                    break;
                }
            }
            if (showRationale) {
                view.mLocation.setChecked(false);
            } else {
                // permission permanently denied: open the app's settings page
                view.mActivity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", view.mActivity.getPackageName(), null)));
            }
        } else {
            view.mCallback.setNextVisible(view.mLocation.isChecked());
        }
    }

}
