package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.chestnut.ChestnutClient;

import java.io.ByteArrayOutputStream;

/**
 * Sends a bitmap result to the process-wide ChestnutClient under the request id given at
 * construction, compressed as JPEG at quality 90. A null bitmap is answered with an empty byte
 * array and an empty MIME type, so each request still gets a reply.
 */
public final class ThumbnailCallback implements ResultConsumer {
    public final int requestId;

    public ThumbnailCallback(int i) {
        this.requestId = i;
    }

    @Override
    public final void accept(Object obj) {
        Bitmap bitmap2 = (Bitmap) obj;
        int i = this.requestId;
        if (bitmap2 == null) {
            ChestnutClient.instance.sendImage(i, new byte[0], "");
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap2.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        ChestnutClient.instance.sendImage(i, byteArrayOutputStream.toByteArray(), "image/jpeg");
    }
}
