package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Ends a scan as timed out by setting result code 0 with TIMEOUT set to true on the scanning
 * activity, then finishing it.
 */
public final class ScanTimeoutTask implements Runnable {
    public final Activity capture;

    public ScanTimeoutTask(Activity capture) {
        this.capture = capture;
    }

    @Override
    public final void run() {
        Activity capture = this.capture;
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("TIMEOUT", true);
        capture.setResult(0, intent);
        capture.finish();
    }
}
