/*
 * Handles OK on the required-upgrade dialog by opening the app's store page and then finishing the
 * activity that showed the dialog.
 */
package com.fenvoro.app;

import android.content.DialogInterface;

import com.fenvoro.lemonade.LemonUtilities;

public final class ExitOkListener implements DialogInterface.OnClickListener {
    public final UpgradeCallback upgradeCallback;

    public ExitOkListener(UpgradeCallback upgradeCallback) {
        this.upgradeCallback = upgradeCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LemonUtilities.openStorePage(upgradeCallback.activity);
        this.upgradeCallback.activity.finish();
    }
}
