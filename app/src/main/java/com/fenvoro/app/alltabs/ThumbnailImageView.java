package com.fenvoro.app.alltabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose height is always three quarters of its measured width.
 */
public class ThumbnailImageView extends ImageView
{
    public ThumbnailImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The size is taken from the width spec; the height keeps a 4:3 ratio to the width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer math truncates: a width of 401 gives a height of 300.
        int height = width * 3 / 4;
        setMeasuredDimension(width, height);
    }
}
