/*
 * A mutable holder with public fields and no checks; cloudProvider UNKNOWN marks a local download,
 * and id is the database item id.
 */
package unnamed;

/**
 * One row of the "downloads" table, as DownloadDatabase.getDownload reads it. ALC adds the
 * message it stores in place of the path.
 */
public final class DownloadItem {
    public long id;
    public String filename;
    public String path;
    public String webpage;
    public long totalSize;
    public long bytesDone;
    public DownloadRequest.DownloadCategory cloudProvider;
    public TransferStatus status;
    public String mimetype;
    public String message;
}
