/*
 * Turns a bitmap result for one request into bytes and a type for the start-page client, keyed by
 * requestId. A null bitmap takes the same empty reply as a failed load, so the requester always
 * gets an answer.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.chestnut.ChestnutClient;

import java.io.ByteArrayOutputStream;

/**
 * Sends a loaded favicon to the start page as PNG; a null one as empty bytes and an empty type.
 */
public final class ImageLoadTask implements ResultConsumer<Bitmap> {
    public final int requestId;

    public ImageLoadTask(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public final void accept(Bitmap bitmap) {
        if (bitmap == null) {
            ChestnutClient.instance.sendImage(requestId, new byte[0], "");
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        ChestnutClient.instance.sendImage(requestId, stream.toByteArray(), "image/png");
    }
}
