/*
 * Binds NoConnectionFullView's child views to its fields by resource id, in the ButterKnife
 * binding style. Each lookup is required, so a layout that lacks one of these ids, or holds the
 * wrong view type, makes the constructor throw with the field named in the message.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class NoConnectionFullView_ViewBinding implements Unbinder {
  public NoConnectionFullView_ViewBinding(NoConnectionFullView target) {
    // Looks the views up inside the target view itself.
    this(target, target);
  }

  public NoConnectionFullView_ViewBinding(NoConnectionFullView target, View source) {
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mErrorView = Utils.findRequiredView(source, R.id.error, "field 'mErrorView'");
    target.mImage = Utils.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mMsg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMsg'", TextView.class);
    target.mActionBtn = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'mActionBtn'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
