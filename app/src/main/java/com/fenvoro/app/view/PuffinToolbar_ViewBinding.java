package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import unnamed.ButterKnifeUtils;

public class PuffinToolbar_ViewBinding implements Unbinder {
  public PuffinToolbar_ViewBinding(PuffinToolbar target) {
    this(target, target);
  }

  public PuffinToolbar_ViewBinding(PuffinToolbar target, View source) {
    // mBackBtn is a plain View; the title and right button are TextViews, matching the field
    // types.
    target.mToolbarTitle = ButterKnifeUtils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mBackBtn = ButterKnifeUtils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn'");
    target.mRightBtn = ButterKnifeUtils.findRequiredViewAsType(source, R.id.rightBtn, "field 'mRightBtn'", TextView.class);
  }

}
