/*
 * Holds the requesting page and its MIME type. Both are final and set only by the constructor.
 */
package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * A page's file chooser request waiting for the user's pick.
 */
public final class FileUploadRequest {
    public final PuffinPage page;
    public final String mimeType;

    public FileUploadRequest(PuffinPage page, String mimeType) {
        this.page = page;
        this.mimeType = mimeType;
    }
}
