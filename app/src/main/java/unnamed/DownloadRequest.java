/*
 * A mutable download description with public fields; the main constructor fills eight of them, and
 * the copy constructor fills all twelve.
 */
package unnamed;

/**
 * A download that the page offered: webpage is the URL of the file. storageType 3 saves to the
 * storage path (SD card), any other value to the public Downloads folder. id names the request to
 * the engine for cloud downloads.
 */
public final class DownloadRequest {
    public String id;
    public String webpage;
    public String fileName;
    public long size;
    /**
     * Stays UNKNOWN unless it is set after construction or copied from another request.
     */
    public DownloadCategory category = DownloadCategory.UNKNOWN;
    public String cookie;
    public String mimetype;
    public String referrer;
    public String userAgent;
    public String rbsAddr;
    public int rbsPort;
    public int storageType;

    /**
     * Where a download goes; the ordinal is stored in the cloudProvider column, and UNKNOWN (0)
     * is a local download.
     */
    public enum DownloadCategory {
        /**
         * Stored by ordinal, so new constants belong at the end; reordering them would change what
         * saved rows read back as.
         */
        UNKNOWN(""), DROPBOX("Dropbox"), GOOGLE_DRIVE("Google Drive"), ONEDRIVE("OneDrive");

        public final String displayName;

        DownloadCategory(String displayName) {
            this.displayName = displayName;
        }

        public static DownloadCategory fromOrdinal(int n) {
            // values() makes a new array on each call; an n outside 0 to 3 throws
            // ArrayIndexOutOfBoundsException.
            return values()[n];
        }
    }

    public DownloadRequest(String id, String webpage, String fileName, long size, String mimetype, String cookie, String userAgent, int storageType) {
        this.id = id;
        this.webpage = webpage;
        this.fileName = fileName;
        this.size = size;
        this.mimetype = mimetype;
        this.cookie = cookie;
        this.userAgent = userAgent;
        this.storageType = storageType;
    }

    public DownloadRequest(DownloadRequest other) {
        this(other.id, other.webpage, other.fileName, other.size, other.mimetype, other.cookie, other.userAgent, other.storageType);
        // Copies the four fields that the main constructor does not take.
        this.category = other.category;
        this.referrer = other.referrer;
        this.rbsAddr = other.rbsAddr;
        this.rbsPort = other.rbsPort;
    }
}
