/*
 * Sets up process-wide state at startup. It may wrap the base context with a density from manifest
 * metadata, then initializes font icons, Chromium application status and context, and the
 * clipboard image provider. It also keeps a version code in a private file, reads it into
 * LemonUtilities.pendingCount and rewrites it when the file is missing or holds a different value.
 */
package com.fenvoro.app;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDexApplication;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.ProxySetting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

import org.chromium.base.ApplicationStatus;
import org.chromium.base.ContextUtils;
import org.chromium.ui.base.Clipboard;

import unnamed.ImageFileProvider;

public class LemonApplication extends MultiDexApplication {

    @Override
    public final void attachBaseContext(Context base) {

        int forcedDensity;
        Context result = base;

        try {
            // Bundle.getInt returns 0 for an absent key, so without "force_density_dpi" base is
            // attached unchanged; a value such as 320 wraps base through wrapWithDensity.
            forcedDensity = base.getPackageManager().getApplicationInfo(base.getPackageName(), 128).metaData.getInt("force_density_dpi");
            if (forcedDensity != 0) {
                result = LemonUtilities.wrapWithDensity(base, forcedDensity);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Ignored
        }
        // If the package lookup throws NameNotFoundException, result is still base.
        super.attachBaseContext(result);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        com.shamanland.fonticon.FontIconTypefaceHolder.init(getAssets(), "icomoon.ttf");
        ApplicationStatus.initialize(this);

        ArrayList<ProxySetting> proxySettings = LemonUtilities.savedProxySettings;
        Objects.toString(this);

        // FreeNormalActivity later passes this shared context to ObserverRegistry.getInstance.
        LemonUtilities.appContext = this;

        File versionFile = new File(getDir("version", 0), "version.txt");
        int versionCode = LemonUtilities.getVersionCode();
        boolean needsWrite;

        if (versionFile.exists()) {
            String streamBuilder = "";
            InputStreamReader inputStreamReader = null;
            FileInputStream fileInputStream = null;
            BufferedReader bufferedReader = null;

            try {
                String line;
                fileInputStream = new FileInputStream(versionFile);
                inputStreamReader = new InputStreamReader(fileInputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                line = bufferedReader.readLine();

                // Lines are joined with no separator, so a file holding "4" and "2" on two lines
                // reads as "42".
                while (line != null) {
                    streamBuilder += line;
                    line = bufferedReader.readLine();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            } finally {
                LemonUtilities.closeQuietly(inputStreamReader);
                LemonUtilities.closeQuietly(fileInputStream);
                LemonUtilities.closeQuietly(bufferedReader);
            }

            try {
                // Unparsable text such as "v5" is ignored and pendingCount keeps the value it
                // already had, which then decides the comparison below.
                LemonUtilities.pendingCount = Integer.parseInt(streamBuilder);
            } catch (NumberFormatException e) { }

            // Example: stored "41" with current version 42 gives true and a rewrite; stored "42"
            // gives false and no write.
            needsWrite = LemonUtilities.pendingCount != versionCode;
        } else {
            needsWrite = true;
        }

        // Store the current version when none is stored or it differs.
        if (needsWrite) {
            FileOutputStream fileOutputStream = null;
            try {
                // The same path is reopened for writing, which replaces the old contents; version
                // 42 is written as the bytes of "42" in the default charset.
                fileOutputStream = new FileOutputStream(new File(getDir("version", 0), "version.txt"));
                fileOutputStream.write(String.valueOf(LemonUtilities.getVersionCode()).getBytes());
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // closeQuietly also covers the path where write throws before the explicit close.
                LemonUtilities.closeQuietly(fileOutputStream);
            }
        }

        ContextUtils.initApplicationContext(this);
        Clipboard.getInstance().setImageFileProvider(new ImageFileProvider(this));
    }
}
