package com.fenvoro.chestnut.model;

/**
 * A speed dial tile. Speed dials are kept as bookmarks, so the start page never receives these.
 */
public class SpeedDial {
}
