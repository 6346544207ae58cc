/*
 * Holds only a Context and offers no methods, so creating one starts no sync work.
 */
package unnamed;

import android.content.Context;

/**
 * Bookmark sync of the academy build, made at start-up there. Its server is not part of this
 * build, so it holds only the context.
 */
public final class SyncService {
    public final Context context;

    public SyncService(Context context) {
        this.context = context;
    }
}
