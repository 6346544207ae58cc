/*
 * Immutable: every field is final and set once by the constructor, so a visit never changes after
 * it is built.
 */
package com.fenvoro.chestnut.model;

/**
 * One visit of the history page; time is in milliseconds.
 */
public class BrowsingHistory {
    public final int id;
    public final String title;
    public final String url;
    public final String iconUrl;
    public final long time;

    public BrowsingHistory(int id, String title, String url, String iconUrl, long time) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
        this.time = time;
    }
}
