/*
 * Measures like a normal RecyclerView, then may trim its height so that the last visible row is
 * cut off.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

public class MenuRecyclerView extends RecyclerView {

  public int unspecifiedHeight;

  public MenuRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setUnspecifiedHeight(int unspecifiedHeight) {
    this.unspecifiedHeight = unspecifiedHeight;
  }

  @Override
  public final void onMeasure(int widthSpec, int heightSpec) {
    super.onMeasure(widthSpec, heightSpec);
    int height = getMeasuredHeight();
    float threshold = 0.39999998f;
    int itemHeight = LemonUtilities.getDimensionPixels(R.dimen.systemBarHeight);
    // Example with a 100 px row: a measured height of 450 and an unspecifiedHeight of 600 pass the
    // 490 test. 4.5 - 0.6 floors to 3, so the height becomes about 3.6 rows, 360 px. At the
    // default of 0 nothing changes.
    if (unspecifiedHeight > height + threshold * itemHeight) {
      // Shorten the list so that its last visible row is only partly shown
      double shadow = 0.6f;
      height = (int) Math.ceil(itemHeight * (shadow + Math.floor(height / (double) itemHeight - shadow)));
      setMeasuredDimension(getMeasuredWidth(), height);
    }
  }
}
