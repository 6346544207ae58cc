/*
 * Mutable holder with public fields. Any field left unset keeps its Java default, such as null or
 * false.
 */
package com.fenvoro.chestnut.model;

/**
 * A reading list entry; time is when it was added, in milliseconds.
 */
public class ReadingListNode {
    public int id;
    public String title;
    public String url;
    public long time;
    public boolean read;
}
