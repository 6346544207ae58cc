/*
 * Holds host strings decoded once in a static block. Building the singleton copies either devHost
 * or prodHost into activeHost, chosen by a boolean in shared preferences. Holder.INSTANCE builds
 * that singleton on first access, so activeHost stays empty until then.
 */
package unnamed;

import android.util.Base64;

import com.fenvoro.lemonade.LemonUtilities;

public final class DevHostConfig {
    public static final String TAG = "DevHostConfig";

    public static String activeHost = "";
    public static String prodHost = "";
    public static String devHost = "";
    public static String serviceHost = "";

    static {
        prodHost = decode("");
        devHost = decode("");
        serviceHost = decode("");
        decode("");
        decode("");
    }

    public DevHostConfig() {
        String str;
        // A missing dev_host entry counts as false, which selects prodHost.
        if (LemonUtilities.appContext.getSharedPreferences("", 0).getBoolean("dev_host", false)) {
            str = devHost;
        } else {
            str = prodHost;
        }
        activeHost = str;
    }

    /**
     * Base64-decodes the input, subtracts three times its index from each byte, writes the bytes
     * in reverse order and adds 47, with all arithmetic wrapping within a byte. For example,
     * decoded bytes 10 and 20 shift to 10 and 17, then reverse and offset to 64 and 57.
     */
    public static String decode(String str) {
        byte[] decoded = Base64.decode(str, 0);
        byte[] reversed = new byte[decoded.length];
        // undo the per-position shift, reverse the byte order and add a fixed offset
        for (int i = 0; i < decoded.length; i++) {
            byte shifted = (byte) (decoded[i] - (i * 3));
            decoded[i] = shifted;
            reversed[(decoded.length - 1) - i] = shifted;
            int index = (decoded.length - 1) - i;
            reversed[index] = (byte) (reversed[index] / 1);
            reversed[(decoded.length - 1) - i] = (byte) (reversed[(decoded.length - 1) - i] + 47);
        }
        return new String(reversed);
    }

    public static final class Holder {
        public static final DevHostConfig INSTANCE = new DevHostConfig();
    }

}
