/*
 * Writes the native client's log bytes to a file in the app cache directory on a background
 * thread, then offers that file through a share chooser. doInBackground returns the file even when
 * the write fails. AsyncTask then runs onPostExecute on the main thread with that file.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import java.io.File;
import java.io.FileOutputStream;

public final class SendLogTask extends AsyncTask {
    public final Context context;

    public SendLogTask(Context context) {
        this.context = context;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        byte[] logData = BrowserClient.sInstance.gcle();
        File cacheLogFile = new File(this.context.getCacheDir(), "puffin.log");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(cacheLogFile);
            fileOutputStream.write(logData);
        } catch (Exception e) {
            return cacheLogFile;
        } finally {
            LemonUtilities.closeQuietly(fileOutputStream);
        }
        return cacheLogFile;
    }

    @Override
    public final void onPostExecute(Object result) {
        File file = (File) result;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("application/octet-stream");
        String[] strArr = new String[1];
        strArr[0] = "debuglog@mail.example";
        intent.putExtra("android.intent.extra.EMAIL", strArr);
        intent.putExtra("android.intent.extra.SUBJECT", "Puffin Debug Log");
        // The authority must match a FileProvider declared as the package name plus .fileprovider,
        // with paths that cover the cache directory, or getUriForFile throws.
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".fileprovider", file));
        // Flags 1 and 2 are FLAG_GRANT_READ_URI_PERMISSION and FLAG_GRANT_WRITE_URI_PERMISSION,
        // which let the chosen app open the content URI.
        intent.addFlags(1);
        intent.addFlags(2);
        Context context = this.context;
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.connection_error_action_send_log)));
    }
}
