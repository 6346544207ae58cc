/*
 * Holds one download's settings as a Parcelable so it can travel in intents, as the service's
 * start broadcast does. writeToParcel and CREATOR must keep one field order, url first and id
 * last. id is the only mutable field, because the constructor takes none. fileUri is derived from
 * filePath and never written.
 */
package com.fenvoro.puffindownloadmanager;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A request of the download service: fetch url into filePath. tag groups the requests of one
 * caller's item, so they can be cancelled together. totalBytes is -1 until the server tells it.
 */
public final class PuffinDownloadRequest implements Parcelable {
    /**
     * Not a constructor argument; createFromParcel fills it after construction.
     */
    public long id;
    public final Uri url;
    public final String filePath;
    public final Uri fileUri;
    public final String fileName;
    public final String mimeType;
    public final String tag;
    public final long totalBytes;
    public final boolean showNotification;
    public final String cookie;
    public final String userAgent;

    public PuffinDownloadRequest(Uri url, String filePath, String fileName, String mimeType, String tag, long totalBytes,
                                 boolean showNotification, String cookie, String userAgent) {
        this.url = url;
        this.filePath = filePath;
        // Rebuilt from filePath on every construction, including from a parcel; filePath must not
        // be null here.
        this.fileUri = Uri.fromFile(new File(filePath));
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.tag = tag;
        this.totalBytes = totalBytes;
        this.showNotification = showNotification;
        this.cookie = cookie;
        this.userAgent = userAgent;
    }

    public static final Creator<PuffinDownloadRequest> CREATOR = new Creator<PuffinDownloadRequest>() {
        @Override
        public PuffinDownloadRequest createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow the parameter order,
            // which matches writeToParcel: url, filePath, fileName, mimeType, tag, totalBytes,
            // showNotification, cookie, userAgent.
            PuffinDownloadRequest request = new PuffinDownloadRequest(Uri.parse(in.readString()), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readLong(), in.readInt() != 0, in.readString(), in.readString());
            request.id = in.readLong();
            return request;
        }

        @Override
        public PuffinDownloadRequest[] newArray(int size) {
            return new PuffinDownloadRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url.toString());
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeString(mimeType);
        dest.writeString(tag);
        dest.writeLong(totalBytes);
        // The boolean goes as an int, 1 or 0, and reads back as true for any non-zero value.
        dest.writeInt(showNotification ? 1 : 0);
        dest.writeString(cookie);
        dest.writeString(userAgent);
        // id goes last, after the constructor fields, to match createFromParcel.
        dest.writeLong(id);
    }
}
