/*
 * Implements ContentUriUtils.FileProviderUtil and only keeps the Context passed to its
 * constructor.
 */
package unnamed;

import android.content.Context;

import org.chromium.base.ContentUriUtils;

public final class FileProviderUtilImpl implements ContentUriUtils.FileProviderUtil {
    public final Context context;


    public FileProviderUtilImpl(Context context) {
        this.context = context;
    }
}
