/*
 * Sets NoConnectionSimpleView's action button, title and container fields from views found by id.
 * A missing id or a wrong type makes the constructor throw with the field named.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class NoConnectionSimpleView_ViewBinding implements Unbinder {
  public NoConnectionSimpleView_ViewBinding(NoConnectionSimpleView target) {
    this(target, target);
  }

  public NoConnectionSimpleView_ViewBinding(NoConnectionSimpleView target, View source) {
    target.mActionBtn = Utils.findRequiredViewAsType(source, R.id.connection_action, "field 'mActionBtn'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.no_connection_simple_view, "field 'mView'");
  }

  @Override
  public void unbind() {
  }
}
