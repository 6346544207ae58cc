/*
 * Stacks three SeekBars built by addBar, with the picker itself as their change listener. setColor
 * converts a colour to HSV and moves the bars, dropping its alpha. getColor rebuilds a fully
 * opaque colour from the bar positions. Only user drags notify the listener, so setColor never
 * echoes back through onColorChanged.
 */
package com.fenvoro.picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Hue, saturation and value sliders; every move reports the new colour to the listener.
 */
public class ColorPickerAdvanced extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public OnColorChangedListener listener;
    public final SeekBar hueBar;
    public final SeekBar saturationBar;
    public final SeekBar valueBar;

    public ColorPickerAdvanced(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Hue runs 0..360 degrees; saturation and value run 0..100 as percentages.
        hueBar = addBar(360);
        saturationBar = addBar(100);
        valueBar = addBar(100);
    }

    public final SeekBar addBar(int max) {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(max);
        bar.setOnSeekBarChangeListener(this);
        addView(bar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return bar;
    }

    public void setListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Rounding quantises the colour to whole degrees and whole percents, so getColor after
        // setColor can differ slightly from the input. Example: HSV 210.4, 0.756, 0.5 sets the
        // bars to 210, 76, 50.
        hueBar.setProgress(Math.round(hsv[0]));
        saturationBar.setProgress(Math.round(hsv[1] * 100));
        valueBar.setProgress(Math.round(hsv[2] * 100));
    }

    public int getColor() {
        return Color.HSVToColor(new float[]{hueBar.getProgress(),
                saturationBar.getProgress() / 100f, valueBar.getProgress() / 100f});
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is false for programmatic setProgress calls, which is what keeps setColor
        // silent.
        if (fromUser && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
