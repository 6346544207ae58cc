/*
 * Static helpers shared across the app. They write a key and value to the log only once enabled is
 * set, keep the icon font in a static field, produce a lower-case hex MD5 digest, treat an empty
 * URL as blocked and read a URL's host through Uri. throwIfFatal rethrows virtual machine, thread
 * death and linkage errors and returns normally for every other throwable, so the caller handles
 * the rest.
 */
package unnamed;

import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;

import com.fenvoro.puffinPlus.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static helpers: billing event logging, the icon font, hashing and URL checks.
 */
public class BillingEvents {
    /**
     * Set once the application has started; events are only logged after that.
     */
    public static boolean enabled;
    /**
     * The icon font, loaded from assets/icomoon.ttf in AppController.initNative.
     */
    public static Typeface iconTypeface;
    /**
     * Holds the same array reference as R.styleable.ChestnutContentView, not a copy.
     */
    public static final int[] chestnutContentViewAttrs = R.styleable.ChestnutContentView;

    public static void logParam(String key, String value) {
        if (enabled) {
            Log.i("BillingEvents", key + "=" + value);
        }
    }

    public static Typeface getIconTypeface() {
        return iconTypeface;
    }

    /**
     * Lower-case hex MD5 of the text.
     */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // b & 0xff turns the signed byte into 0 to 255 so %02x always prints two digits:
                // byte -1 becomes 255 and prints ff, and byte 10 prints 0a. The 16-byte MD5
                // therefore gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * An empty URL is not handed on.
     */
    public static boolean isBlockedUrl(String url) {
        return url.isEmpty();
    }

    public static String extractHost(String url) {
        return Uri.parse(url).getHost();
    }

    /**
     * Errors the app cannot recover from are rethrown; the rest are left to the caller.
     */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
