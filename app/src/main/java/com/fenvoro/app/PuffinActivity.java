/*
 * Abstract base activity that takes the shared BrowserClient singleton and creates a
 * CaptureController in onCreate, then routes upload activity results back to that controller. It
 * shows one-at-a-time dialogs for proxy authentication and for a server that is not responding,
 * and starts a single upgrade check whose callback can force an upgrade. External links are parsed
 * into intents, stripped of explicit targets and URI grants, and launched, falling back to a
 * fallback URL in the page or to the target app's store listing. Permission results are recorded
 * in default shared preferences and handed to the callback stored at the request code's slot in
 * PermissionManager.pendingRequests.
 */
package com.fenvoro.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PermissionManager;
import com.fenvoro.lemonade.PermissionRequest;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinPlus.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.CaptureController;
import unnamed.FileUploadRequest;
import unnamed.ObserverRegistry;
import unnamed.SyncSession;
import com.fenvoro.tab.TabManager;

public abstract class PuffinActivity extends FragmentActivity implements AudioFocusListener.AudioFocusHost {
    /**
     * Non-null only while the not-responding dialog is open; every button and cancel path sets it
     * back to null so the next call can show a new one.
     */
    public AlertDialog notRespondingDialog;
    /**
     * Follows the same rule as notRespondingDialog, for the proxy authentication prompt.
     */
    public AlertDialog authDialog;
    /**
     * Created on first use by getWindowHelper.
     */
    public AudioFocusListener windowHelper;
    public CaptureController uploadHandler;
    public BrowserClient browserClient;
    /**
     * Non-null while an upgrade check is in flight; UpgradeCallback.onDismissed clears it, which
     * lets startUpgradeCheck run again.
     */
    public SyncSession upgradeChecker;
    /**
     * True between onStart and onStop.
     */
    public boolean started = false;

    // Drops any explicit target so the intent, and its selectors, only reach browsable activities.
    public static void sanitizeIntent(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // URI permission grants are never passed on to the target app.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        intent.setComponent(null);
        Intent selector = intent.getSelector();
        if (selector != null) {
            // The selector is cleaned the same way because Android resolves a selector intent in
            // place of the main one.
            sanitizeIntent(selector);
        }
    }

    /**
     * Launches url as an external intent. If the launch throws, the intent's browser_fallback_url
     * is loaded in the page, or failing that the store listing of the intent's package is opened;
     * a URL that cannot be parsed is swallowed and nothing opens.
     */
    public final void startExternalUrl(PuffinPage page, String url) {
        boolean canOverrideExtraUrl = true;

        if (url.equals("about:blank;") || url.startsWith("fenvoro://")) return;

        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // NEW_TASK makes the target start in its own task rather than on this activity's back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sanitizeIntent(intent);
            String fallbackUrl = null;
            try {
                // A request code of -1 asks for no result; when no activity matches, the call
                // throws and control moves to the fallbacks below.
                startActivityIfNeeded(intent, -1);
            } catch (Exception ex) {
                fallbackUrl = intent.getStringExtra("browser_fallback_url");
                // An empty fallback URL is treated the same as a missing one.
                if (fallbackUrl != null && !fallbackUrl.equals("")) {
                    page.loadUrl(fallbackUrl);
                } else {
                    canOverrideExtraUrl = false;
                }
                if (!canOverrideExtraUrl) {
                    // No fallback URL: open the target app's store listing instead.
                    String packageName = intent.getPackage();
                    if (packageName != null && !packageName.equals("")) {
                        String marketUrl = "market://details?id=" + packageName;
                        startExternalUrl(page, marketUrl);
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public abstract PuffinPage getPage(int browserId);

    public abstract TabManager getTabManager();

    public boolean isOverlayEnabled() {
        return false;
    }

    /**
     * With dismiss false nothing happens; with true any open chooser dialog is closed and the
     * pending upload request is dropped. Relies on onCreate having set uploadHandler.
     */
    public void dismissFileChooser(boolean dismiss) {
        CaptureController captureController = uploadHandler;
        if (dismiss) {
            Dialog dialog = captureController.dialog;
            if (dialog != null) {
                dialog.dismiss();
                captureController.dialog = null;
            }
            captureController.pendingRequest = null;
        }
    }

    /**
     * Shows the proxy login prompt for str2 and port unless one is already open. OK saves the
     * typed credentials for proxyId through addProxySetting and then calls orc; Cancel and a
     * back-press call only orc. Each path clears authDialog first so a later request can open a
     * new prompt.
     */
    public final void showAuthDialog(int proxyId, final String str2, final int port, String str, DialogInterface.OnDismissListener listener) {
        if (authDialog != null) {
            return;
        }
        View inflate;
        final EditText usernameField;
        final EditText passwordField;
        TextView messageView;
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this);
        String string = getString(R.string.auth_request);
        inflate = getLayoutInflater().inflate(R.layout.auth_request_prompt, null);
        usernameField = (EditText) inflate.findViewById(R.id.auth_username);
        passwordField = (EditText) inflate.findViewById(R.id.auth_password);
        messageView = (TextView) inflate.findViewById(R.id.auth_message);
        // Example: host "p" and port 8080 give "p:8080", which fills the first placeholder of the
        // auth_request string, while str fills the second.
        String format = str2 + ":" + port;
        String authMsg = String.format(string, format, str);
        messageView.setText(authMsg);
        builder.setView(inflate);

        builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                authDialog = null;
                browserClient.addProxySetting(proxyId, port, str2, usernameField.getText().toString(), passwordField.getText().toString());
                browserClient.orc();
            }
        }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                authDialog = null;
                browserClient.orc();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                authDialog = null;
                browserClient.orc();
            }
        });
        // Storing the shown dialog is what makes a repeat call return early at the top.
        authDialog = builder.show();
        if (listener != null) {
            authDialog.setOnDismissListener(listener);
        }
    }

    /**
     * flash picks the title and the positive label. The positive button reports
     * setServerNotResponding(flash, false), while Wait and a cancel both report (flash, true);
     * each clears notRespondingDialog first.
     */
    public final void showNotRespondingDialog(final boolean flash, DialogInterface.OnDismissListener dismissListener) {

        if (notRespondingDialog != null) {
            return;
        }
        AlertDialog.Builder builderBuilder = new AlertDialog.Builder(this);
        builderBuilder.setTitle(flash ? R.string.flash_not_responding : R.string.webpage_not_responding)
                .setPositiveButton(flash ? R.string.reload_the_page : R.string.reconnect, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        notRespondingDialog = null;
                        browserClient.setServerNotResponding(flash, false);
                    }
                }).setNegativeButton(R.string.dialog_wait, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        notRespondingDialog = null;
                        browserClient.setServerNotResponding(flash, true);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialogInterface) {
                        notRespondingDialog = null;
                        browserClient.setServerNotResponding(flash, true);
                    }
                });
        notRespondingDialog = builderBuilder.show();
        if (dismissListener != null) {
            notRespondingDialog.setOnDismissListener(dismissListener);
        }
    }

    /**
     * str is the version named in a required-upgrade dialog and str2 the base URL of the check; a
     * second call while a check is in flight is ignored.
     */
    public final void startUpgradeCheck(String str, String str2) {
        if (upgradeChecker != null) {
            return;
        }
        // buildUpon keeps any query str2 already has and appends clientType, puffinId and force=1
        // to it.
        upgradeChecker = new SyncSession(this, Uri.parse(str2).buildUpon().appendQueryParameter("clientType", BrowserClient.gct()).appendQueryParameter("puffinId", browserClient.gpi()).appendQueryParameter("force", "1").toString(), false);
        upgradeChecker.setOnChangedListener(new UpgradeCallback(this, str));
    }

    /**
     * Only request codes 2, 6 and 8 belong to the upload flow; every other code goes to the
     * superclass.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        switch (i) {
            case 2:
            case 6:
            case 8:
                break;
            default:
                super.onActivityResult(i, i2, intent);
                return;
        }
        CaptureController captureController = uploadHandler;
        // -1 is Activity.RESULT_OK.
        boolean resultOk = i2 == -1;
        // The shared client's timeout is set to 5000 ms for every handled code, before the result
        // is checked.
        BrowserClient.sInstance.mTimeoutMs = 5000;
        FileUploadRequest request = captureController.pendingRequest;
        if (request != null) {
            PuffinPage page = request.page;
            // With no pending request, or one whose page is gone, control falls through to the
            // toast below.
            if (page != null && !page.isDestroyed()) {
                // On a non-OK result the controller's cancelPendingRequest deals with the request
                // and this method returns at once.
                if (!resultOk) {
                    captureController.cancelPendingRequest();
                    return;
                }
                // Code 2 takes the chosen URI from the result intent; code 8 prefers the file the
                // controller prepared for the capture and otherwise uses the intent's URI; code 6
                // delivers no file here but still clears the request.
                if (i == 2) {
                    captureController.onFileSelected(this, intent.getData());
                } else if (i == 8) {
                    File captureFile = captureController.captureFile;
                    if (captureFile != null) {
                        captureController.onFileSelected(this, Uri.fromFile(captureFile));
                        // Cleared after use so a later capture does not pick up the same file.
                        captureController.captureFile = null;
                    } else if (intent != null && intent.getData() != null) {
                        captureController.onFileSelected(this, intent.getData());
                    }
                }
                captureController.pendingRequest = null;
                return;
            }
        }
        // An OK result with no live request to receive the file is reported to the user as a
        // failed upload.
        if (resultOk) {
            Toast.makeText(LemonUtilities.appContext, R.string.upload_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Display display = getWindowManager().getDefaultDisplay();
        browserClient.onDisplayRotationChanged(display);
        BrowserClient client = browserClient;
        // 0x30 is Configuration.UI_MODE_NIGHT_MASK and 0x20 is UI_MODE_NIGHT_YES, so this is true
        // only when the system is in night mode.
        boolean nightMode = (client.mContext.getResources().getConfiguration().uiMode & 0x30) == 0x20;
        BrowserClient.Settings2 settings = client.mSettings;
        // Settings are reloaded only when the night flag changes, not on every rotation or other
        // configuration change.
        if (settings.nightMode != nightMode) {
            settings.nightMode = nightMode;
            client.loadSettings();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE; it must be requested before any content view is set.
        requestWindowFeature(1);
        // Most methods here use browserClient or uploadHandler, so both are set before anything
        // else can run.
        browserClient = BrowserClient.sInstance;
        uploadHandler = new CaptureController(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Holds the ObserverRegistry class lock while removing, so the removal cannot interleave
        // with other code synchronized on that class.
        synchronized (ObserverRegistry.class) {
            ObserverRegistry.sInstances.remove(this);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Every requested permission is marked as asked, whether or not it was granted.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        for (String permission : permissions) {
            String replace = permission;
            // Below API 26 the flag is keyed by the permission's group when it has one, so all
            // permissions of one group share a single key.
            if (Build.VERSION.SDK_INT < 26) {
                try {
                    PermissionInfo permissionInfo = getPackageManager().getPermissionInfo(replace, PackageManager.GET_META_DATA);
                    if (!TextUtils.isEmpty(permissionInfo.group)) {
                        replace = permissionInfo.group;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Unknown permission: record it under its own name.
                }
            }
            edit.putBoolean("HasRequestedAndroidPermission::" + replace, true);
        }
        // apply writes the flags asynchronously, so the callback below does not wait on disk.
        edit.apply();
        ArrayList<PermissionRequest> pendingRequests = PermissionManager.pendingRequests;
        // requestCode is an index into pendingRequests. The slot is cleared rather than removed,
        // so later entries keep their positions.
        PermissionManager.Callback callbackAfterRequest = pendingRequests.get(requestCode).callback;
        pendingRequests.set(requestCode, null);
        if (callbackAfterRequest != null) {
            callbackAfterRequest.onResult(grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    /**
     * Creates the helper on first use from this activity's window, with the activity as host, and
     * returns that same instance afterwards.
     */
    public final AudioFocusListener getWindowHelper() {
        if (windowHelper == null) {
            windowHelper = new AudioFocusListener(getWindow(), this);
        }
        return windowHelper;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
