/*
 * Immutable theme entry. The State enum has only Default and Applied, so a theme is either in use
 * or not.
 */
package com.fenvoro.chestnut.model;

/**
 * A start page theme; Applied marks the one in use.
 */
public class Theme {
    public enum State {
        Default,
        Applied
    }

    public final String id;
    public final String name;
    public final String previewUrl;
    public final State state;

    public Theme(String id, String name, String previewUrl, State state) {
        this.id = id;
        this.name = name;
        this.previewUrl = previewUrl;
        this.state = state;
    }
}
