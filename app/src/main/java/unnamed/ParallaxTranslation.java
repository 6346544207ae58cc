/*
 * View transition that moves a view by deltaX and deltaY scaled by the progress f. The offsets are
 * relative to the translation the view had on the first call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ParallaxTranslation extends ViewTransition {
	public final int deltaX;
	public final int deltaY;
	public float startX;
	public float startY;

	public ParallaxTranslation(int position, int deltaX, int deltaY) {
		this.position = position;
		this.deltaX = deltaX;
		this.deltaY = deltaY;
		// NaN marks the start position as not yet recorded.
		this.startX = Float.NaN;
		this.startY = Float.NaN;
	}

	@Override // unnamed.ViewTransition
	public final void applyTranslation(View view, float f) {
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		// The first call only records the starting translation
		if (Float.isNaN(this.startX)) {
			this.startX = view.getTranslationX();
			this.startY = view.getTranslationY();
			return;
		}
		// Each scaled offset is truncated to int before the start is added. For example, deltaX
		// 100, start 20 and f 0.555 give 55 + 20 = 75.
		view.setTranslationX((int) (this.deltaX * f) + this.startX);
		view.setTranslationY((int) (this.deltaY * f) + this.startY);
		view.requestLayout();
	}
}
