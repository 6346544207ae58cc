/*
 * Turns All Tabs seek bar movement into a scale level. Each progress change and touch release
 * snaps progress to a multiple of 33, saves the matching name under AllTabsScale and posts a
 * TabScaleChangedEvent. Touch start records the raw progress in the bar's scaleLevel.
 */
package unnamed;

import android.widget.SeekBar;

import com.fenvoro.app.alltabs.AllTabsSeekBar;

public final class ScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AllTabsSeekBar seekBar;

    public ScaleSeekBarListener(AllTabsSeekBar allTabsSeekBar) {
        this.seekBar = allTabsSeekBar;
    }

    // Snaps progress to the nearest of the steps 33 apart, stores and broadcasts the scale.
    public final int applyScale(int i) {
        // Rounds half up, since Math.round(16.0f) is 16. Progress 49 (remainder 16) gives step 2,
        // while 48 gives step 1. The step then indexes EnumUtils.values(3).
        int i2 = i / 33 + (i % 33 >= Math.round(16.0f) ? 1 : 0);
        int scale = EnumUtils.values(3)[i2];
        AppPreferences appPreferences = AppData.preferences;
        appPreferences.saveString("AllTabsScale", EnumNames.sizeName(scale));
        ObserverRegistry.getInstance(this.seekBar.getContext()).post(new TabScaleChangedEvent(scale));
        return i2;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        applyScale(i);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        AllTabsSeekBar allTabsSeekBar = this.seekBar;
        int progress = seekBar.getProgress();
        allTabsSeekBar.scaleLevel = progress;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Moves the thumb to the snapped position. SeekBar.setProgress can itself fire
        // onProgressChanged, which saves and posts again.
        int applyScale = applyScale(seekBar.getProgress()) * 33;
        this.seekBar.setProgress(applyScale);
        int startLevel = this.seekBar.scaleLevel;
    }
}
