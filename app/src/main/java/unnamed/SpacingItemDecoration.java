/*
 * Item decoration that gives every RecyclerView item the same right-hand offset and zero on the
 * other sides. rect.set overwrites any offsets already in the rect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	public final int left;
	public final int top;
	public final int right;
	public final int bottom;

	public SpacingItemDecoration(int spacing) {
		this.left = 0;
		this.top = 0;
		// For example, spacing 8 leaves an 8-pixel gap after each item in a horizontal list, the
		// last item included.
		this.right = spacing;
		this.bottom = 0;
	}

	@Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
	public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
		rect.set(this.left, this.top, this.right, this.bottom);
	}
}
