/*
 * Immutable tile: title, url, iconUrl and thumbnail are final and set once by the constructor, so
 * a changed tile is a new object.
 */
package com.fenvoro.chestnut.model;

/**
 * A most visited tile; thumbnail is the path of its stored thumbnail, or null.
 */
public class MostVisitedSite {
    public final String title;
    public final String url;
    public final String iconUrl;
    public final String thumbnail;

    public MostVisitedSite(String title, String url, String iconUrl, String thumbnail) {
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
        this.thumbnail = thumbnail;
    }
}
