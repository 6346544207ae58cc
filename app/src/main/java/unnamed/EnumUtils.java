/*
 * Converts the 1-based constants to ordinals and to and from stored names, using name arrays in
 * which constant n sits at index n - 1.
 */
package unnamed;

import org.chromium.base.Callback;

/**
 * Enum constants are passed around as ints numbered from 1 (0 stands for null). These helpers turn
 * them into ordinals and preference names and back.
 */
public final class EnumUtils {
    /**
     * Order matters: each name's position plus one is the constant stored for it, so inserting a
     * name renumbers every name after it.
     */
    public static final String[] FLASH_QUALITY_NAMES = {"LOWEST", "MEDIUM", "HIGHEST"};
    public static final String[] DOWNLOAD_LOCATION_NAMES = {"ASK", "SHARED_STORAGE", "DROPBOX", "GOOGLE_DRIVE", "SD_CARD", "ONEDRIVE"};

    public static int ordinal(int value) {
        // For example 1 gives ordinal 0, and the null value 0 gives -1.
        return value - 1;
    }

    /**
     * The constants 1 to count, in declaration order.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            // values(3) gives {1, 2, 3}; a count of 0 gives an empty array.
            values[i] = i + 1;
        }
        return values;
    }

    public static String concat(String text, Object value) {
        return text + value;
    }

    /**
     * The callback and result are captured now, and onResult runs later on whatever thread runs
     * the returned Runnable.
     */
    public static Runnable bindCallback(final Callback callback, final Object result) {
        return new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        };
    }

    public static String flashQualityName(int quality) {
        // quality must be 1 to 3: flashQualityName(2) gives "MEDIUM", and 0 or anything out of
        // range throws ArrayIndexOutOfBoundsException.
        return FLASH_QUALITY_NAMES[quality - 1];
    }

    /**
     * An unknown name throws IllegalArgumentException.
     */
    public static int flashQualityFromName(String name) {
        return fromName(FLASH_QUALITY_NAMES, name);
    }

    public static String downloadLocationName(int location) {
        return DOWNLOAD_LOCATION_NAMES[location - 1];
    }

    public static int storageTypeOf(String name) {
        return fromName(DOWNLOAD_LOCATION_NAMES, name);
    }

    public static int fromName(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                // Returns position plus one, so "SD_CARD" at index 4 gives 5.
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No enum constant ".concat(name));
    }
}
