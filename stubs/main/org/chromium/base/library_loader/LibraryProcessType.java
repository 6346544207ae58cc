// Stand-in for Chromium's org.chromium.base.library_loader.LibraryProcessType.
package org.chromium.base.library_loader;

public class LibraryProcessType {
    public static final int PROCESS_UNINITIALIZED = 0;
    public static final int PROCESS_BROWSER = 1;
}
