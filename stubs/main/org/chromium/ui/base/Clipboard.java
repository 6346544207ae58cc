// Stand-in for Chromium's org.chromium.ui.base.Clipboard: the engine's view of the system
// clipboard. It counts clipboard changes so the engine can tell a stale clip from a new one.
package org.chromium.ui.base;

import android.content.ClipboardManager;
import android.content.Context;

import org.chromium.base.ContextUtils;

public class Clipboard {
    private static Clipboard sInstance;
    private final ClipboardManager mClipboardManager;
    private ImageFileProvider mImageFileProvider;
    private int mSequenceNumber;

    public interface ImageFileProvider {
    }

    private Clipboard(Context context) {
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        mClipboardManager.addPrimaryClipChangedListener(this::onPrimaryClipChanged);
    }

    public static synchronized Clipboard getInstance() {
        if (sInstance == null) sInstance = new Clipboard(ContextUtils.getApplicationContext());
        return sInstance;
    }

    public void setImageFileProvider(ImageFileProvider provider) {
        mImageFileProvider = provider;
    }

    public void onPrimaryClipChanged() {
        mSequenceNumber++;
    }
}
