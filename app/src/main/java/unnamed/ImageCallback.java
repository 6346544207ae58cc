/*
 * Replies to an image request that failed, using requestId to tie the reply to that request.
 */
package unnamed;

import com.fenvoro.chestnut.ChestnutClient;

/**
 * Answers a failed image request with empty bytes and an empty type.
 */
public final class ImageCallback implements ResultConsumer<Throwable> {
    public final int requestId;

    public ImageCallback(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public final void accept(Throwable error) {
        // The error itself is not looked at; every failure gets the same empty reply.
        ChestnutClient.instance.sendImage(requestId, new byte[0], "");
    }
}
