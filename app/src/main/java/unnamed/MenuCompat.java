/*
 * Static helpers that each forward to one newer platform method: setting an alphabetic shortcut
 * with modifiers, tinting a menu icon, changing a view's autofill importance, and enabling uniform
 * auto-size text with the given minimum, maximum and step.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public final class MenuCompat {
    public static void setAlphabeticShortcut(MenuItem menuItem, char alphabeticShortcut, int alphabeticModifiers) {
        menuItem.setAlphabeticShortcut(alphabeticShortcut, alphabeticModifiers);
    }

    public static void setIconTintList(MenuItem menuItem, ColorStateList iconTintList) {
        menuItem.setIconTintList(iconTintList);
    }

    public static void setNotImportantForAutofill(View view) {
        // The constant is passed directly to the platform setter.
        view.setImportantForAutofill(8);
    }

    public static void setAutoSizeUniform(TextView textView, int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, 0);
    }
}
