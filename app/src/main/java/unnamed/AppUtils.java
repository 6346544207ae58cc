/*
 * Collects static helpers: string joining, a null-argument check that throws naming the calling
 * method, two-way maps between setting names and ordinals 1 to 27, names and tests for small
 * integer states, and a device-type probe. Instances also act as an EventDbHelper.Function that
 * advances a database Cursor, and as a ComponentInfo.ValueExtractor that classifies the device
 * from its system features. Most lookups throw on a value outside their table rather than
 * returning a default.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;

public final class AppUtils implements EventDbHelper.Function, ComponentInfo.ValueExtractor {

    public static int addLength(String string, int n) {
        // String.valueOf turns a null string into the text "null", so addLength(null, 2) returns 6
        // rather than throwing.
        return String.valueOf(string).length() + n;
    }

    public static String concat3(String string, String string2, String string3) {
        // new StringBuilder(String) throws NullPointerException for a null first argument, while a
        // null second or third argument is appended as "null".
        return new StringBuilder(string).append(string2).append(string3).toString();
    }

    /**
     * The caller's builder keeps both appended values, and the returned string covers its whole
     * contents, including anything appended before the call.
     */
    public static String appendPair(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    /**
     * A flag of 0 means the parameter is null; any other value returns at once. The frame at index
     * 4 of the current stack trace supplies the class and method named in the message, so calling
     * this from a deeper or shallower point in the call chain changes which method is reported.
     */
    public static void checkNotNull(String paramName, int flag) {
        if (flag == 0) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
            NullPointerException exception = new NullPointerException("Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ", parameter " + paramName);
            Objects2.trimStackTrace(Objects2.class.getName(), exception);
            throw exception;
        }
    }

    @Override
    public String getDeviceType(Context context) {
        int API = Build.VERSION.SDK_INT;

        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
            return "tv";
        }
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            return "watch";
        }
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
            return "auto";
        }
        if (API >= 26 && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) {
            return "embedded";
        }
        return "";
    }

    /**
     * The argument 27 equals the number of ordinals handled by getSettingKey and
     * getSettingOrdinal.
     */
    public static int[] _values() {
        return EnumUtils.values(27);
    }

    /**
     * States follow getSyncStateName: only 3 (FORBIDDEN) gives true, and any value outside 1 to 3
     * throws NullPointerException through throw null.
     */
    public static boolean isForbidden(int state) {
        switch (state) {
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return true;
            default:
                throw null;
        }

    }

    /**
     * Only state 1, named REQUIRED by getSyncStateName, gives true; values outside 1 to 3 throw
     * NullPointerException.
     */
    public static boolean isRequired(int state) {
        switch (state) {
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return false;
            default:
                throw null;
        }

    }

    /**
     * Multiplies before dividing, and integer division truncates, so scaleAndOffset(5, 10, 4, 1)
     * computes 50 / 4 = 12, then adds 1 for 13. A zero third argument throws ArithmeticException,
     * and a large product can overflow int before the division.
     */
    public static int scaleAndOffset(int value, int inputMax, int outputMax, int outputMin) {
        return (value * inputMax /  outputMax) + outputMin;
    }

    /**
     * Inverse of getSettingOrdinal, with the same names in the same order, so a new setting must
     * go into both methods with matching numbers. An ordinal outside 1 to 27 throws
     * NullPointerException.
     */
    public static String getSettingKey(int ordinal) {
        if (ordinal == 1){
            return "theme";
        } else if (ordinal == 2){
            return "dataSavings";
        } else if (ordinal == 3){
            return "dataSavingsFlashQuality";
        } else if (ordinal == 4){
            return "dataSavingsImageQuality";
        } else if (ordinal == 5){
            return "start";
        } else if (ordinal == 6){
            return "newTabType";
        } else if (ordinal == 7){
            return "newTabTypeUrl";
        } else if (ordinal == 8){
            return "searchEngine";
        } else if (ordinal == 9){
            return "sitePreference";
        } else if (ordinal == 10){
            return "blockPopUps";
        } else if (ordinal == 11){
            return "enableAdBlocker";
        } else if (ordinal == 12){
            return "savePassword";
        } else if (ordinal == 13){
            return "touchVisualEffects";
        } else if (ordinal == 14){
            return "newsFeedInStartPage";
        } else if (ordinal == 15){
            return "enableTextReflow";
        } else if (ordinal == 16){
            return "zoomOnDoubleTap";
        } else if (ordinal == 17){
            return "downloadDestination";
        } else if (ordinal == 18){
            return "mouseInTheaterMode";
        } else if (ordinal == 19){
            return "isSignedInPuffinSync";
        } else if (ordinal == 20){
            return "forceEnableZoom";
        } else if (ordinal == 21){
            return "quickControl";
        } else if (ordinal == 22){
            return "academyLayout";
        } else if (ordinal == 23){
            return "customizedFontSize";
        } else if (ordinal == 24){
            return "enableReport";
        } else if (ordinal == 25){
            return "subscriptionStatus";
        } else if (ordinal == 26){
            return "subscriptionExpiryDate";
        } else if (ordinal == 27){
            return "subscriptionEmail";
        }
        throw null;
    }

    /**
     * Unlike isForbidden and isRequired, an unknown state returns the text "null" instead of
     * throwing.
     */
    public static String getSyncStateName(int state) {
        switch (state) {
            case 1:
                return "REQUIRED";
            case 2:
                return "ALLOWED";
            case 3:
                return "FORBIDDEN";
            default:
                return "null";
        }

    }

    public static String getChangeStateName(int state) {
        switch (state) {
            case 1:
                return "NONE";
            case 2:
                return "ADDING";
            case 3:
                return "REMOVING";
            default:
                return "null";
        }

    }

    /**
     * Matching uses case-sensitive String.equals, so "Theme" fails while "theme" gives 1. A null
     * name throws NullPointerException, and an unknown name throws IllegalArgumentException with
     * the name at the end of its message.
     */
    public static int getSettingOrdinal(String name) {
        if (name == null) throw new NullPointerException("Name is null");

        if (name.equals("theme")) {
            return 1;
        } else if (name.equals("dataSavings")) {
            return 2;
        } else if (name.equals("dataSavingsFlashQuality")) {
            return 3;
        } else if (name.equals("dataSavingsImageQuality")) {
            return 4;
        } else if (name.equals("start")) {
            return 5;
        } else if (name.equals("newTabType")) {
            return 6;
        } else if (name.equals("newTabTypeUrl")) {
            return 7;
        } else if (name.equals("searchEngine")) {
            return 8;
        } else if (name.equals("sitePreference")) {
            return 9;
        } else if (name.equals("blockPopUps")) {
            return 10;
        } else if (name.equals("enableAdBlocker")) {
            return 11;
        } else if (name.equals("savePassword")) {
            return 12;
        } else if (name.equals("touchVisualEffects")) {
            return 13;
        } else if (name.equals("newsFeedInStartPage")) {
            return 14;
        } else if (name.equals("enableTextReflow")) {
            return 15;
        } else if (name.equals("zoomOnDoubleTap")) {
            return 16;
        } else if (name.equals("downloadDestination")) {
            return 17;
        } else if (name.equals("mouseInTheaterMode")) {
            return 18;
        } else if (name.equals("isSignedInPuffinSync")) {
            return 19;
        } else if (name.equals("forceEnableZoom")) {
            return 20;
        } else if (name.equals("quickControl")) {
            return 21;
        } else if (name.equals("academyLayout")) {
            return 22;
        } else if (name.equals("customizedFontSize")) {
            return 23;
        } else if (name.equals("enableReport")) {
            return 24;
        } else if (name.equals("subscriptionStatus")) {
            return 25;
        } else if (name.equals("subscriptionExpiryDate")) {
            return 26;
        } else if (name.equals("subscriptionEmail")) {
            return 27;
        }
        throw new IllegalArgumentException("No enum constant com.fenvoro.app.manager.ChestnutManager.StartPageSettings.".concat(name));
    }

    public static int getSavingsModeOrdinal(String name) {
        if (name == null)
            throw new NullPointerException("Name is null");

        if (name.equals("DEFAULT")) {
            return 1;
        } else if (name.equals("OPTIMIZE")) {
            return 2;
        } else if (name.equals("CUSTOMIZE")) {
            return 3;
        }
        throw new IllegalArgumentException("No enum constant com.fenvoro.lemonade.DataSavingsMode.".concat(name));
    }

    /**
     * Ignores its argument and always throws NullPointerException, so a call never returns
     * normally.
     */
    public static void fail(Object head) {
        throw null;
    }

    // Functional interface method implementation
    @Override
    public Object apply(Object t) {
        // Moves the cursor forward one row and returns the boxed moveToNext result, true while a
        // row is available. A non-Cursor argument throws ClassCastException.
        return ((Cursor) t).moveToNext();
    }
}
