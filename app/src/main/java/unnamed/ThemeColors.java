package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

public final class ThemeColors {

    /**
     * A negated attribute matches the state where enabled is false.
     */
    public static final int[] stateEnabledDisabled = new int[]{-android.R.attr.state_enabled};

    public static final int[] stateFocused = new int[]{android.R.attr.state_focused};
    public static final int[] statePressed = new int[]{android.R.attr.state_pressed};
    public static final int[] stateChecked = new int[]{android.R.attr.state_checked};

    public static final int[] stateEmpty = new int[0];

    /**
     * Scratch array for looking up a single theme attribute.
     */
    public static final int[] stateScratch = new int[1];

    // --------------------- Color Related Methods ------------------------ //
    /**
     * Returns the disabled color for a theme {@code attr}: the disabled-state color of its
     * ColorStateList, or else its color with the theme's disabled alpha applied.
     */
    public static int resolveAlphaColor(Context context, int attr) {
        ColorStateList colors = resolveColorStateList(context, attr);
        // A stateful list gives its disabled color, falling back to its default color.
        if (colors != null && colors.isStateful()) return colors.getColorForState(stateEnabledDisabled, colors.getDefaultColor());

        TypedValue alphaValue = tempValue.get();
        // One TypedValue per thread, created on first use.
        if (alphaValue == null) tempValue.set(alphaValue = new TypedValue());
        final TypedValue value = alphaValue;
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true);
        final float alpha = value.getFloat();
        int color = resolveColor(context, attr);
        // For example, alpha 255 with disabledAlpha 0.5 gives round(127.5) = 128.
        int round = Math.round(Color.alpha(color) * alpha);
        // Fails when disabledAlpha lies outside 0 to 1.
        if (round < 0 || round > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the RGB bits and replaces only the alpha byte.
        return color & 0xffffff | round << 24;
    }

    /** Utility method to return the color matching the specified {@code attr}. */
    public static int resolveColor(Context context, int attr) {
        stateScratch[0] = attr;
        TypedArray array = context.obtainStyledAttributes(null, stateScratch);
        try {
            // An unset attribute gives 0, which is fully transparent.
            return array.getColor(0, 0);
        } finally {
            // Recycled in finally, so the array is returned even when getColor throws.
            array.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        stateScratch[0] = attr;
        TypedArray array = context.obtainStyledAttributes(null, stateScratch);
        try {
            // A referenced resource resolved through the context is preferred. Otherwise the
            // array's own list is returned, which is null when the attribute is unset.
            if (array.hasValue(0)) {
                int resId = array.getResourceId(0, 0);
                if (resId != 0) {
                    Object obj = ContextHelper.lock;
                    ColorStateList stateList = context.getColorStateList(resId);
                    if (stateList != null) {
                        return stateList;
                    }
                }
            }
            return array.getColorStateList(0);
        } finally {
            array.recycle();
        }
    }

    // --------------------- Cached TypedValue for Alpha Color Related Methods ------------------------ //
    /**
     * A {@link ThreadLocal} {@link TypedValue} so we avoid allocations for every calls to
     * {@link #resolveAlphaColor(Context, int)}.
     */
    public static final ThreadLocal<TypedValue> tempValue = new ThreadLocal<>();
}
