/*
 * Immutable snapshot of a download: every field is final, so a changed download needs a new
 * record. state and error are plain strings. progress is stored on its own rather than computed
 * from receivedBytes and totalBytes.
 */
package com.fenvoro.chestnut.model;

/**
 * A download as the downloads page shows it. time is in seconds and progress in percent.
 */
public class ChestnutDownloadRecord {
    public final long id;
    public final String name;
    public final long time;
    public final String location;
    public final String state;
    public final long receivedBytes;
    public final long totalBytes;
    /**
     * Holds a percentage, so 512 of 2048 bytes is 25, not 0.25.
     */
    public final float progress;
    public final String error;
    public final String mimeType;

    public ChestnutDownloadRecord(long id, String name, long time, String location, String state, long receivedBytes, long totalBytes, float progress, String error, String mimeType) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.location = location;
        this.state = state;
        this.receivedBytes = receivedBytes;
        this.totalBytes = totalBytes;
        this.progress = progress;
        this.error = error;
        this.mimeType = mimeType;
    }
}
