/*
 * Declares what a tab's owner drives on the view it shows: activation, navigation, screenshots
 * identified by a caller-chosen request id, and focus control; getView supplies the View to
 * attach.
 */
package com.fenvoro.lemonade;

import android.view.View;

/**
 * A view that a tab shows: a web page (PuffinPage) or the start page (ChestnutPageTab).
 */
public interface TabHost {
    void setActive(boolean active);

    void loadUrl(String url);

    void reload();

    void requestScreenshot(int requestId);

    void setFocusAllowed(boolean allow);

    void requestFocus();

    View getView();

    /**
     * The owner of a TabHost, told about its loads and screenshots.
     */
    interface TabListener {
    }
}
