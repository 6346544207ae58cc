/*
 * Binds a toolbar's title, back button and right button by id lookups under a source view; a
 * missing id fails with a message naming the field.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class PuffinToolbar_ViewBinding implements Unbinder {
  public PuffinToolbar_ViewBinding(PuffinToolbar target) {
    // The target serves as its own lookup root.
    this(target, target);
  }

  public PuffinToolbar_ViewBinding(PuffinToolbar target, View source) {
    // mBackBtn is a plain View; the title and right button are TextViews, matching the field
    // types.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mBackBtn = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn'");
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'mRightBtn'", TextView.class);
  }

  /**
   * Nothing is released here, so unbinding leaves the fields set.
   */
  @Override
  public void unbind() {
  }
}
