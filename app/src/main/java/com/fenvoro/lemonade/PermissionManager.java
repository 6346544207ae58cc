/*
 * All pending requests live in one static list shared by every activity.
 */
package com.fenvoro.lemonade;

import android.app.Activity;

import java.util.ArrayList;

import unnamed.PermissionHelper;

/**
 * Runtime permission requests made for pages and uploads. The request code of a request is its
 * index in pendingRequests; PuffinActivity.onRequestPermissionsResult hands the result to its
 * callback.
 */
public final class PermissionManager {
    public static final ArrayList<PermissionRequest> pendingRequests = new ArrayList<>();

    public interface Callback {
        void onResult(int[] grantResults);
    }

    public static void request(Activity activity, String[] permissions, Callback callback) {
        // The size is read before the add, so the code equals the new entry's index: the first
        // request gets 0 and the next gets 1.
        int requestCode = pendingRequests.size();
        pendingRequests.add(new PermissionRequest(permissions, callback));
        // PermissionHelper receives the code, and the result has to be matched back to its request
        // by that index.
        PermissionHelper.requestPermissions(requestCode, activity, permissions);
    }
}
