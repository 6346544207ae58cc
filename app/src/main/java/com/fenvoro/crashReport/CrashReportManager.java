/*
 * Decides at start-up whether to report a crash from two signals: a marker file in the app's files
 * directory, and any files PuffinCrashHandler still lists as pending.
 */
package com.fenvoro.crashReport;

import android.content.Context;

import java.io.File;

/**
 * Tells at start whether the last run ended in a crash: CrashHandler leaves a marker file for an
 * uncaught Java exception, and native crashes leave dumps in PuffinCrashHandler's directory.
 */
public final class CrashReportManager {
    public static final String CRASH_FILE = "last_crash";
    public static final CrashReportManager INSTANCE = new CrashReportManager();

    /**
     * The marker is removed, so each crash is reported once.
     */
    public final boolean checkForCrashes(Context context) {
        File marker = new File(context.getFilesDir(), CRASH_FILE);
        // delete returns true only if the file existed and was removed, so this one call both
        // tests for the marker and clears it.
        boolean crashed = marker.delete();
        File[] dumps = PuffinCrashHandler.instance.pendingReports();
        return crashed || (dumps != null && dumps.length > 0);
    }
}
