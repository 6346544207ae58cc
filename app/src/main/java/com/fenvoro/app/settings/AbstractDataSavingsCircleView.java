/*
 * Abstract gauge view that draws a progress percentage as a wedge over a background square, cut by
 * a mask bitmap, with a rotated marker and the number with a percent sign. Subclasses supply
 * colours, text size, bitmaps and optionally the size resource; the constructor calls those
 * getters once to build paints and decode bitmaps. setProgress turns 0..100 into a sweep of 0..280
 * degrees and redraws, and onMeasure sets the square the drawing uses from circleSize.
 */
package com.fenvoro.app.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import androidx.core.content.ContextCompat;

public abstract class AbstractDataSavingsCircleView extends View
{
    /**
     * progress is the last value shown; sweepAngle is derived from it in setProgress and drives
     * both the arc and the marker rotation.
     */
    public int progress, sweepAngle;

    public final RectF arcBounds;

    public int circleSize;
    public float arcLeft, arcTop;

    public final Paint maskPaint;
    public final Paint arcPaint;
    public final Paint backgroundPaint;

    public Bitmap markerBitmap;
    public Bitmap maskBitmap;

    public AbstractDataSavingsCircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        arcBounds = new RectF();

        maskPaint = new Paint();
        // DST_OUT erases the layer wherever the mask bitmap is opaque, shaping the wedge and
        // background.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        backgroundPaint = new Paint();
        Context colorContext = getContext();
        int bgColor = getBgColor();
        backgroundPaint.setColor(ContextCompat.getColor(colorContext, bgColor));

        arcPaint = new Paint();
        arcPaint.setColor(ContextCompat.getColor(getContext(), getArcColor()));
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(5);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setTextSize(getTextSize());
        arcPaint.setTextAlign(Paint.Align.CENTER);

        // Pixel size from getSize; it sets the drawing square and the text centre, independent of
        // the measured view size.
        circleSize = getContext().getResources().getDimensionPixelSize(getSize());

        markerBitmap = BitmapFactory.decodeResource(context.getResources(), getMarkerDrawable());
        maskBitmap = BitmapFactory.decodeResource(context.getResources(), getMaskDrawable());
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Drawing goes into an offscreen layer so the mask's DST_OUT erases only this layer;
        // restore then composites it onto the canvas.
        if (LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP))
        {
            canvas.saveLayer(arcBounds, null);
        }
        else
        {
            canvas.saveLayer(arcBounds, null, Canvas.ALL_SAVE_FLAG);
        }

        canvas.drawRect(arcBounds, backgroundPaint);
        // Starts at 130 degrees and sweeps clockwise, and useCenter true fills a wedge; example:
        // progress 50 gives sweep 140, ending at 270 degrees.
        canvas.drawArc(arcBounds, 130, sweepAngle, true, arcPaint);
        canvas.drawBitmap(maskBitmap, arcBounds.left, arcBounds.top, maskPaint);

        Matrix setup = new Matrix();
        // The marker turns about the square's centre by 40 + sweep degrees: 40 at progress 0, 320
        // at progress 100.
        setup.setRotate(40 + sweepAngle, arcLeft + (float) (circleSize / 2),
                        arcTop + (float) (circleSize / 2));
        canvas.drawBitmap(markerBitmap, setup, null);

        Paint.FontMetrics fm = arcPaint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        // Baseline of the number; example: size 200, text height 40 and fm.bottom 10 gives 200 -
        // 80 - 10 - 2.67 = 107.33, and the "%" sits one ascent (-fm.top) lower.
        float bottom = (float) circleSize - ((float) circleSize - textHeight) / 2 - fm.bottom - (textHeight / 15);
        canvas.drawText(String.valueOf(progress), (float) (circleSize / 2), bottom, arcPaint);
        canvas.drawText("%", (float) (circleSize / 2), bottom + -fm.top, arcPaint);

        canvas.restore();
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both terms are the same half, so arcLeft and arcTop are 0 and the bounds run
        // 0..2*(circleSize/2); example: 201 pixels gives 0..200 from integer division.
        arcLeft = (float) (circleSize / 2) - ((float) (circleSize / 2));
        arcTop = (float) (circleSize / 2) - ((float) (circleSize / 2));
        arcBounds.set(
                arcLeft,
                arcTop,
                (float) (circleSize / 2) + ((float) (circleSize / 2)),
                (float) (circleSize / 2) + ((float) (circleSize / 2))
        );
    }

    public void setProgress(int progress)
    {
        // A negative value hides the view and keeps the previous progress; any other value shows
        // it, and only a changed value recomputes and redraws. Example: 75 gives 75*280/100 = 210
        // degrees; values above 100 are not clamped, so 150 gives 420.
        if (progress < 0)
        {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        if (this.progress != progress)
        {
            this.progress = progress;
            sweepAngle = progress * 280 / 100;
            invalidate();
        }
    }

    public abstract int getBgColor();

    public abstract float getTextSize();

    public abstract int getArcColor();

    public abstract int getMarkerDrawable();

    public abstract int getMaskDrawable();

    /**
     * Not final, so a subclass may return another dimension resource.
     */
    public int getSize()
    {
        return R.dimen.global_data_savings_circle_size;
    }
}
