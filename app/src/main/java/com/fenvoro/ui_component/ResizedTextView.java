/*
 * Measurement, width changes and text edits each call fitTextToWidth. That method always starts
 * again from the size captured at construction, so repeated calls never shrink the text step by
 * step.
 */
package com.fenvoro.ui_component;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Text view that shrinks its text size so the text fits within the view's
 * width. The text is never made larger than the original text size.
 */
public class ResizedTextView extends TextView {

	public float originalTextSize;
	public Paint paint = new Paint();

	public ResizedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		originalTextSize = getTextSize();

	}

	public ResizedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		originalTextSize = getTextSize();
	}

	public final void fitTextToWidth(int measuredViewWidth, String text) {
		if (measuredViewWidth <= 0) {
			// The view is not measured yet
			return;
		}

		paint.setTextSize(originalTextSize);
		// Five extra pixels beyond the padding are kept free as a margin.
		int availableWidth = measuredViewWidth - getPaddingLeft()
				- getPaddingRight() - 5;

		// Shrinks one pixel at a time until the text is strictly narrower than the space or the
		// size reaches 1. For example, at size 20 with text measuring 120 in 100 pixels, it stops
		// at the first size that measures under 100.
		while (paint.getTextSize() > 1 && paint.measureText(text) >= availableWidth) {
			paint.setTextSize(paint.getTextSize() - 1);
		}

		// The size is applied in pixels, because the paint size it came from is in pixels.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
		requestLayout();
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Uses the width offered by the spec, not the measured width, so the text fits the full
		// space given by the parent.
		final int measuredViewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		final int measuredViewHeight = this.getMeasuredHeight();
		fitTextToWidth(measuredViewWidth, this.getText().toString());
		this.setMeasuredDimension(measuredViewWidth, measuredViewHeight);
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw) {
			fitTextToWidth(w, getText().toString());
		}
	}

	@Override
	public final void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		fitTextToWidth(this.getWidth(), text.toString());
	}
}
