/*
 * Immutable pair of the permissions asked for and the callback that receives their grant results.
 */
package com.fenvoro.lemonade;

/**
 * A runtime permission request waiting for its result.
 */
public final class PermissionRequest {
    public final String[] permissions;
    public final PermissionManager.Callback callback;

    public PermissionRequest(String[] permissions, PermissionManager.Callback callback) {
        this.permissions = permissions;
        this.callback = callback;
    }
}
