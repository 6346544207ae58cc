package unnamed;

import android.content.Intent;

/**
 * Ends a scan as timed out by setting result code 0 with TIMEOUT set to true, then calling a().
 */
public final class ScanTimeoutTask implements Runnable {
    public final com.journeyapps.barcodescanner.b capture;

    public ScanTimeoutTask(com.journeyapps.barcodescanner.b capture) {
        this.capture = capture;
    }

    @Override
    public final void run() {
        com.journeyapps.barcodescanner.b capture = this.capture;
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("TIMEOUT", true);
        capture.a.setResult(0, intent);
        capture.a();
    }
}
