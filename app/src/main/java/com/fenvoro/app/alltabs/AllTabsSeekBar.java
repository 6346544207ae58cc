/*
 * Seek bar for the all-tabs scale that starts at the saved scale and passes user changes to a
 * ScaleSeekBarListener.
 */
package com.fenvoro.app.alltabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import unnamed.AppData;
import unnamed.EnumUtils;
import unnamed.ScaleSeekBarListener;

public class AllTabsSeekBar extends SeekBar
{
    public int scaleLevel;

    public AllTabsSeekBar(Context context, AttributeSet attributeSet)
    {

        super(context, attributeSet);

        int level = AppData.preferences.getAllTabsScale();
        for(int i=0; i<EnumUtils.values(3).length; ++i)
        {
            if(EnumUtils.values(3)[i] == level)
            {
                // Each scale entry is 33 progress units apart, so the entry at position 2 sits at
                // 66.
                setProgress(33 * i);
                break;
            }
        }

        // The maximum is 33 per gap between entries, for example 66 with three entries, so the
        // last entry lands at the end of the bar.
        this.setMax(33 * (EnumUtils.values(3).length-1));
        this.setOnSeekBarChangeListener(new ScaleSeekBarListener(this));
    }
}
