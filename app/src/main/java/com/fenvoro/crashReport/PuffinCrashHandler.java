/*
 * Keeps crash dumps in a breakpad folder inside the given files directory and lists them on
 * request. init must run first, because dumpDir stays null until then.
 */
package com.fenvoro.crashReport;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Holds the directory the engine writes native crash dumps to. Uploading them needs the crash
 * server, which is outside this build: sendReports only lists what is pending.
 */
public final class PuffinCrashHandler {
    public static final PuffinCrashHandler instance = new PuffinCrashHandler();
    public File dumpDir;

    public final void init(String filesDir) {
        dumpDir = new File(filesDir, "breakpad");
        dumpDir.mkdirs();
    }

    /**
     * Null before init.
     */
    public final File[] pendingReports() {
        // listFiles also returns null when the path is not a readable directory.
        return dumpDir == null ? null : dumpDir.listFiles();
    }

    public final void sendReports(Context context, int delay) {
        File[] reports = pendingReports();
        if (reports != null) {
            // The reports stay on disk after they are logged, so CrashReportManager still counts
            // them.
            for (File report : reports) {
                Log.i("PuffinCrashHandler", "pending crash report " + report.getName());
            }
        }
    }
}
