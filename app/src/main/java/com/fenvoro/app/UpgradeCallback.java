/*
 * Reacts to the check started by PuffinActivity.startUpgradeCheck. When an upgrade is required it
 * shows a non-cancelable dialog naming versionName, whose OK opens the store and finishes the
 * activity. When the check is dismissed it clears the activity's upgradeChecker so a new check can
 * start.
 */
package com.fenvoro.app;

import android.content.Context;

import com.fenvoro.puffinPlus.R;

import android.app.AlertDialog;
import unnamed.SyncSession;

public final class UpgradeCallback implements SyncSession.OnChangedListener {
    public final PuffinActivity activity;
    public final String versionName;

    public UpgradeCallback(PuffinActivity activity, String str) {
        this.activity = activity;
        this.versionName = str;
    }

    @Override
    public final void onDismissed() {
        this.activity.upgradeChecker = null;
    }

    @Override
    public final void onUpgradeRequired() {
        Context puffinActivity = this.activity;
        // setCancelable(false) leaves OK as the only way out of the dialog.
        new AlertDialog.Builder(puffinActivity).setTitle(R.string.requireUpgrade_dialog_title).setMessage(String.format(puffinActivity.getString(R.string.requireUpgrade_dialog_body), this.versionName)).setCancelable(false).setPositiveButton(R.string.alert_dialog_ok, new ExitOkListener(this)).show();
    }
}
