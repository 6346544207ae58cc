/*
 * Overrides page loading and the JavaScript bridge of ChestnutContentView. At most one deferred
 * load is remembered, so a later deferred call replaces an earlier one. The bridge returns a fixed
 * id and false, and its load and refresh calls do nothing.
 */
package com.fenvoro.app;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenvoro.app.view.ChestnutContentView;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinPlus.R;

import unnamed.ThemeChangeEvent;

/**
 * Content view that defers loadPage while BrowserClient.sInstance.iprq() is false and replays the
 * load in onPivotDataChanged.
 */
class FreeChestnutContentView extends ChestnutContentView {

    public static final int INITIAL_STATE = 0;

    /**
     * Holds the page id and URL of the latest deferred load, or null when none is waiting.
     */
    public Pair<Integer, String> pendingCall = null;

    public FreeChestnutContentView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.ChestnutContentView);
    }

    public FreeChestnutContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final ChestnutContentView.JsBridge createJsBridge() {
        // Page scripts reach the ScriptBridge below instead of the default bridge.
        return new FreeChestnutContentView.ScriptBridge(this);
    }

    @Override
    public final void loadPage(int aPageId, String aUrl) {
        if(BrowserClient.sInstance.iprq()) {
            super.loadPage(aPageId, aUrl);
        } else {
            pendingCall = Pair.create(aPageId, aUrl);
        }
    }

    @Override
    public final void onEvent(ThemeChangeEvent event) {
        super.onEvent(event);
    }

    public final class ScriptBridge extends JsBridge {
        public ScriptBridge(WebView parent) {
            super(parent);
        }

        @JavascriptInterface
        public String nfExtSdkId() {
            return "tb-mobile-loader-script";
        }

        @JavascriptInterface
        public boolean nfExt() {
            return false;
        }

        @JavascriptInterface
        public void nfExtLoad() {
        }

        @JavascriptInterface
        public void nfExtRefresh() {
        }
    }

    @Override
    public final void onPivotDataChanged() {
        super.onPivotDataChanged();
        if(pendingCall != null) {
            // Calls super.loadPage directly, so the replay skips the iprq() check. The field is
            // cleared afterwards, so the load runs only once.
            super.loadPage(pendingCall.first, pendingCall.second);
            pendingCall = null;
        }
    }
}
