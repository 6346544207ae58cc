/*
 * An immutable record, created by the posting side and handed unchanged to each listener.
 */
package unnamed;

/**
 * Progress of one download, identified by its item id.
 */
public final class DownloadEvent {
    public final TransferStatus status;
    /**
     * The item id as text, as String.valueOf of the database id.
     */
    public final String id;
    public final int progress;
    public final long currentSize;
    public final long totalSize;

    public DownloadEvent(TransferStatus status, String id, int progress, long currentSize, long totalSize) {
        this.status = status;
        this.id = id;
        this.progress = progress;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
