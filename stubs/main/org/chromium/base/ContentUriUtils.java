// Stand-in for Chromium's org.chromium.base.ContentUriUtils (browser engine Java side): holds the
// app's file provider helper.
package org.chromium.base;

public class ContentUriUtils {
    private static FileProviderUtil sFileProviderUtil;

    public interface FileProviderUtil {
    }

    public static void setFileProviderUtil(FileProviderUtil util) {
        sFileProviderUtil = util;
    }
}
