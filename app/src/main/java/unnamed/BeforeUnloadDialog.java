/*
 * Builds the confirm dialog shown before a page is left or reloaded. The title is the scheme plus
 * the host, and the message and positive label depend on isReload. Every choice is sent back to
 * the page: the positive button calls ak with an empty string, while Stay and cancel call ab.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Asks whether to leave (or reload) a page that has unsaved changes. Leave accepts the
 * navigation, Stay or back declines it.
 */
public final class BeforeUnloadDialog {
    public final Activity activity;
    public final PuffinPage page;
    public final String host;
    public final boolean isReload;
    public final boolean isHttps;

    public BeforeUnloadDialog(Activity activity, PuffinPage page, String host, boolean isReload,
            boolean isHttps) {
        this.activity = activity;
        this.page = page;
        this.host = host;
        this.isReload = isReload;
        this.isHttps = isHttps;
    }

    /**
     * Only builds the dialog; the caller must show it.
     */
    public final AlertDialog create() {
        return new AlertDialog.Builder(activity)
                .setTitle((isHttps ? "https://" : "http://") + host)
                .setMessage(isReload ? "Reload this site? Changes you made may not be saved."
                        : "Leave this site? Changes you made may not be saved.")
                .setPositiveButton(isReload ? "Reload" : "Leave", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        page.ak("");
                    }
                })
                .setNegativeButton("Stay", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        page.ab();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialog) {
                        // Cancelling goes through the same ab call as Stay, so dismissing the
                        // dialog never approves the navigation.
                        page.ab();
                    }
                })
                .create();
    }
}
