package com.fenvoro.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import unnamed.ButterKnifeUtils;

public class NoConnectionFullView_ViewBinding implements Unbinder {
  public NoConnectionFullView_ViewBinding(NoConnectionFullView target) {
    // This form looks the views up inside the target itself.
    this(target, target);
  }

  public NoConnectionFullView_ViewBinding(NoConnectionFullView target, View source) {
    // Each id is looked up under source. The typed lookups must match the field types: TextView
    // for title and msg, Button for the action.
    target.mProgress = ButterKnifeUtils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mErrorView = ButterKnifeUtils.findRequiredView(source, R.id.error, "field 'mErrorView'");
    target.mImage = ButterKnifeUtils.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mTitle = ButterKnifeUtils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mMsg = ButterKnifeUtils.findRequiredViewAsType(source, R.id.msg, "field 'mMsg'", TextView.class);
    target.mActionBtn = ButterKnifeUtils.findRequiredViewAsType(source, R.id.btn_action, "field 'mActionBtn'", Button.class);
  }

}
