/*
 * Background task that saves an image from the page passed to execute into a file in the external
 * cache directory. If saving succeeds, it starts a SEND intent for the file as image/png through a
 * FileProvider content URI. Failures are reported on the page's handler: one runnable when no
 * activity accepts the intent, and another carrying the error and cannot-share strings when saving
 * fails.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.core.content.FileProvider;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinPlus.R;

import java.io.File;

public final class ImageShareTask extends AsyncTask {
    public final PuffinPage page;
    public final String fileName;
    public final long timestamp;

    public ImageShareTask(PuffinPage page, String fileName, long timestamp) {
        this.page = page;
        this.fileName = fileName;
        this.timestamp = timestamp;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Only the first element of params is used. It is the page whose image is saved, which may
        // differ from the page field that supplies the context and handler.
        PuffinPage[] pages = (PuffinPage[]) params;
        Handler handler = this.page.handler;  

        Context context = this.page.activity;
        
        File destDir = context.getExternalCacheDir();
        File destFile = new File(destDir, this.fileName);

       
        boolean success = pages[0].saveImage(
            this.timestamp,
            destFile.getAbsolutePath()
        );

        if (success) {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("image/png");
            
            Uri contentUri = FileProvider.getUriForFile(
                context, context.getPackageName() + ".fileprovider", destFile
            );
            sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // The URI grants let the receiving app read the file without direct access to the
            // cache directory.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);        

            try {
                context.startActivity(sendIntent);
            } catch (ActivityNotFoundException e) {
                handler.post(new ShareFailureRunnable(this));
            }

        } else {
            String resCannot = context.getString(R.string.cannot_share_image);
           
            String resError = context.getString(R.string.error);
            handler.post(
                new ShareResultRunnable(this, resError, resCannot)
        );
    }
        return null;
    }
}
