/*
 * Holds parallel title and URL arrays indexed alike, with mCurrentIndex pointing at the entry
 * shown. The neighbour lookups return null at either end, and appending drops the forward part.
 * Parcelling writes the index and then both arrays in a fixed order.
 */
package com.fenvoro.lemonade;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * A page's back/forward list as the engine reports it: titles and URLs with the current index.
 * Tabs keep it (parcelled) so a page can be restored with its history.
 */
public final class NavigationHistoryInfo implements Parcelable {
    public int mCurrentIndex;
    public String[] mTitle;
    public String[] mUrl;

    public NavigationHistoryInfo(int currentIndex, String[] titles, String[] urls) {
        mCurrentIndex = currentIndex;
        mTitle = titles;
        mUrl = urls;
    }

    public final String getNextUrl() {
        // Returns null at the last entry, where there is no forward step.
        return mCurrentIndex + 1 < mUrl.length ? mUrl[mCurrentIndex + 1] : null;
    }

    public final String getPrevUrl() {
        return mCurrentIndex > 0 ? mUrl[mCurrentIndex - 1] : null;
    }

    /**
     * Drops the forward entries and appends url as the new current entry.
     */
    public final void appendNewHistory(String url, String title) {
        // Keeps entries 0 through mCurrentIndex and adds one more. At index 1 of four entries,
        // size is 3: the two forward entries go and the new entry lands at index 2.
        int size = mCurrentIndex + 2;
        // When the current entry is the last one, copyOf grows the arrays by one, padding with
        // null until the new entry is written.
        mTitle = Arrays.copyOf(mTitle, size);
        mUrl = Arrays.copyOf(mUrl, size);
        mCurrentIndex = size - 1;
        mTitle[mCurrentIndex] = title;
        mUrl[mCurrentIndex] = url;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCurrentIndex);
        dest.writeStringArray(mTitle);
        dest.writeStringArray(mUrl);
    }

    public static final Creator<NavigationHistoryInfo> CREATOR = new Creator<NavigationHistoryInfo>() {
        @Override
        public NavigationHistoryInfo createFromParcel(Parcel in) {
            // Reads in the order writeToParcel wrote (index, titles, URLs), so the two methods
            // must change together.
            return new NavigationHistoryInfo(in.readInt(), in.createStringArray(), in.createStringArray());
        }

        @Override
        public NavigationHistoryInfo[] newArray(int size) {
            return new NavigationHistoryInfo[size];
        }
    };
}
