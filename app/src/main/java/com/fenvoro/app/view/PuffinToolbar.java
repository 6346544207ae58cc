/*
 * Title bar with a back button and a right button; each is made visible only when its listener is
 * set. setRightButtonEnabled switches the right button between the main colour with its listener
 * and grey with no listener. On enable it restores the listener that setRightButton saved.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

public class PuffinToolbar extends RelativeLayout {

  @BindView public TextView mToolbarTitle;
  @BindView public View mBackBtn;
  @BindView public TextView mRightBtn;
  /**
   * Kept so that re-enabling can restore it. If setRightButtonEnabled(true) runs before
   * setRightButton, this is null and the button gets no listener.
   */
  public View.OnClickListener rightButtonListener;

  public PuffinToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater = LayoutInflater.from(context);
    View root = inflater.inflate(R.layout.view_puffin_toolbar, this, true);
    ButterKnife.bind(this, root);

    // Consume touches so that they don't reach the views underneath
    setClickable(true);
  }

  public void setBackButton(View.OnClickListener listener) {
    mBackBtn.setVisibility(View.VISIBLE);
    mBackBtn.setOnClickListener(listener);
  }

  public void setRightButton(View.OnClickListener listener) {
    mRightBtn.setVisibility(View.VISIBLE);
    rightButtonListener = listener;
    mRightBtn.setOnClickListener(rightButtonListener);
  }

  public void setRightButtonEnabled(boolean enable) {
    if (enable) {
      int colorMainText = LemonUtilities.getColorCompat(R.color.puffin_global_main_color);
      mRightBtn.setTextColor(colorMainText);
      mRightBtn.setOnClickListener(rightButtonListener);
    } else {
      mRightBtn.setTextColor(Color.GRAY);
      // Disabling only greys the text and drops the listener; the button stays visible.
      mRightBtn.setOnClickListener(null);
    }
  }

  public void setTitle(String title) {
    mToolbarTitle.setText(title);
  }
}
