/*
 * Immutable value: every field is final and set once by the constructor. isFolder separates
 * folders from bookmarks. id and parentId are plain ints, and any string field may be null if null
 * is passed.
 */
package com.fenvoro.chestnut.model;

/**
 * A bookmark or folder as the start page shows it.
 */
public class BookmarkNode {
    public final int id;
    public final int parentId;
    public final boolean isFolder;
    public final String title;
    public final String url;
    public final String iconUrl;
    public final String thumbnail;

    public BookmarkNode(int id, int parentId, boolean isFolder, String title, String url, String iconUrl, String thumbnail) {
        this.id = id;
        this.parentId = parentId;
        this.isFolder = isFolder;
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
        this.thumbnail = thumbnail;
    }
}
