/*
 * On an uncaught exception, writes the stack trace to the crash file in app storage, then passes
 * the exception to the saved default handler.
 */
package unnamed;

import com.fenvoro.crashReport.CrashReportManager;
import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Leaves the crash marker that CrashReportManager finds at the next start, then hands the
 * exception to the handler that was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // FileWriter without append replaces any earlier trace, and try-with-resources closes the
        // file before the handler is passed on.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(LemonUtilities.appContext.getFilesDir(), CrashReportManager.CRASH_FILE)))) {
            throwable.printStackTrace(writer);
        } catch (IOException e) {
        }
        // Even a failed write still reaches this point, so a saved handler always runs; with none
        // saved, handling ends here.
        Thread.UncaughtExceptionHandler handler = LemonUtilities.defaultExceptionHandler;
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        }
    }
}
