// Stand-in for Chromium's org.chromium.base.library_loader.LibraryLoader: the engine library is
// loaded by the app itself (AppLifecycleController.initNative), so this only records the process
// type and refuses to initialize without one.
package org.chromium.base.library_loader;

public class LibraryLoader {
    private static final LibraryLoader sInstance = new LibraryLoader();
    private int mProcessType = LibraryProcessType.PROCESS_UNINITIALIZED;
    private boolean mInitialized;

    public static LibraryLoader getInstance() {
        return sInstance;
    }

    public void setLibraryProcessType(int type) {
        mProcessType = type;
    }

    public void ensureInitialized() throws ProcessInitException {
        if (mProcessType == LibraryProcessType.PROCESS_UNINITIALIZED) {
            throw new ProcessInitException("No library process type set");
        }
        mInitialized = true;
    }
}
