/*
 * Built with the page, the site's request id and its permission codes, and passes these back
 * unchanged along with the verdict.
 */
package com.fenvoro.lemonade;

/**
 * Answers a site's permission request once Android has answered the matching runtime request:
 * 0 (allow) when every Android permission was granted, 1 (block) otherwise.
 */
public final class PermissionResultHandler implements PermissionManager.Callback {
    public final PuffinPage page;
    public final int requestId;
    public final int[] permissions;

    public PermissionResultHandler(PuffinPage page, int requestId, int[] permissions) {
        this.page = page;
        this.requestId = requestId;
        this.permissions = permissions;
    }

    @Override
    public final void onResult(int[] grantResults) {
        // An empty result array starts false and so blocks. Otherwise any non-zero entry blocks,
        // as in {0, -1}.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == 0;
        page.respondPermissions(requestId, granted ? 0 : 1, permissions);
    }
}
