// Stand-in for Chromium's generated J.N natives class (the engine's JNI entry points that the
// app calls directly). Under Robolectric the shadows in stubs/shadows implement them.
package J;

public class N {
    /** Creates the native web contents of a page view and returns its pointer. */
    public static native long MCreateWebContents();

    public static native void MkUMP3Qb(long webContents, long nativePage);

    public static native void MTa4Kc8F(long webContents);

    public static native void Ms9i09mf(Object caller, long webContents);
}
