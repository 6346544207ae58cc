/*
 * Hosts the welcome tutorial dialog as a non-cancelable dialog fragment. onAttach stores the
 * activity, and onCreateDialog locks the screen orientation and builds the WelcomeTutorialDialog.
 * onStart forwards to that dialog, and onDismiss releases the orientation, clears the dialog's
 * pending handler work and notifies the listener. Order matters: onCreateDialog needs the activity
 * from onAttach, and onStart and onDismiss need the dialog that onCreateDialog stored.
 */
package com.fenvoro.app.tutorials;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.fenvoro.lemonade.LemonUtilities;

import unnamed.BaseDialogFragment;

@SuppressWarnings("deprecation")
public final class WelcomeTutorialDialogFragment extends BaseDialogFragment {

    /**
     * These three flags are passed unchanged to the WelcomeTutorialDialog constructor.
     */
    public final boolean fullscreen;
    public final boolean showReport;
    public final boolean allowDismiss;
    /**
     * May be null; when set, it receives the dialog if the fast report option is on, otherwise
     * null.
     */
    public final DialogInterface.OnDismissListener dismissListener;

    public Activity activity;
    public WelcomeTutorialDialog dialog;

    public WelcomeTutorialDialogFragment(boolean fullscreen, boolean showReport, boolean allowDismiss, DialogInterface.OnDismissListener listener) {
        this.fullscreen = fullscreen;
        this.showReport = showReport;
        this.allowDismiss = allowDismiss;
        dismissListener = listener;

        // not cancelable
        setCancelable(false);
        // setCancelable covers a dialog created later; this line only matters if a dialog
        // already exists.
        if (getDialog() != null) {
            getDialog().setCancelable(false);
        }
    }

    @Override
    public final void onAttach(@NonNull Activity activity) {
        // The activity is kept for orientation changes and for creating the dialog.
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        super.onStart();
        dialog.onStart();
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Tablets are pinned to their current orientation, while all other devices are forced to
        // portrait.
        if (LemonUtilities.isTablet()) {
            if (LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                //Android 4.3
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            } else {
                // SCREEN_ORIENTATION_LOCKED only exists from Android 4.3, so here the current
                // orientation is derived from the configuration plus the display rotation.
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                int rotation = display.getRotation();

                Configuration config = activity.getResources().getConfiguration();
                if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Example: a portrait configuration with ROTATION_90 falls through to reverse
                    // portrait, and a landscape one with ROTATION_270 becomes reverse landscape.
                    if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    }
                } else {
                    if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                }
            }
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Stored in the field so onStart and onDismiss can reach the same dialog instance.
        return dialog = new WelcomeTutorialDialog(activity, fullscreen, showReport, allowDismiss);
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Desktop skips releasing the orientation request set in onCreateDialog.
        if (!LemonUtilities.isDesktop()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // A null token removes every pending runnable and message on the dialog's handler, so none
        // run after dismissal.
        this.dialog.mHandler.removeCallbacksAndMessages(null);
        if (dismissListener != null) {
            WelcomeTutorialFastPageView fastPageView = this.dialog.mFastPageView;
            // If the fast page view was never created, mFastEnabled decides; otherwise the report
            // checkbox does, and a false result sends null.
            dismissListener.onDismiss((fastPageView == null ? this.dialog.mFastEnabled : fastPageView.mReport.isChecked()) ? this.dialog : null);
        }
    }

}
