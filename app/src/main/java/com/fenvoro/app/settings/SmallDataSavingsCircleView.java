/*
 * Supplies the compact variant of the data savings circle: the base view draws it, and this
 * subclass answers which colour, drawable and size resources to use. The mask paint is tinted at
 * construction to match the current popup theme.
 */
package com.fenvoro.app.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.puffinPlus.R;

import unnamed.AppData;
import unnamed.ThemeMode;

public class SmallDataSavingsCircleView extends AbstractDataSavingsCircleView {
    public SmallDataSavingsCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SRC_IN keeps the mask's alpha but replaces its colour, so the mask takes the popup
        // background colour chosen by getSystemBarColor.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(getResources().getColor(getSystemBarColor()), PorterDuff.Mode.SRC_IN);
        maskPaint.setColorFilter(colorFilter);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public int getArcColor() {
        return R.color.puffin_global_main_color;
    }

    @Override
    public int getBgColor() {
        return R.color.data_savings_circle_bg;
    }

    @Override
    public int getMarkerDrawable() {
        return R.drawable.top_more_datasavings_pointer;
    }

    @Override
    public int getMaskDrawable() {
        return R.drawable.top_more_datasavings_mask;
    }

    @Override
    public int getSize() {
        // Returns a dimension resource id, not pixels, unlike getTextSize, which resolves to a
        // pixel size.
        return R.dimen.data_savings_circle_size;
    }

    @Override
    public float getTextSize() {
        return (float) getContext().getResources().getDimensionPixelSize(R.dimen.smallText);
    }

    private int getSystemBarColor() {
        // The context must be a PuffinActivity; the light colour is used only with the default
        // theme and the overlay off.
        boolean mOverlayEnable = ((PuffinActivity) getContext()).isOverlayEnabled();
        if (AppData.preferences.getColorTheme() == ThemeMode.DEFAULT && !mOverlayEnable) {
            return R.color.puffin_default_popup_highlight_bg;
        }
        return R.color.puffin_dark_popup_highlight_bg;
    }
}
