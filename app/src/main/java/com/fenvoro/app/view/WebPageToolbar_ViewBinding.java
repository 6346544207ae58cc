/*
 * Assigns WebPageToolbar's two bound fields by id lookup in a root view; the one-argument form
 * uses the toolbar itself as root. A missing id fails the lookup, and unbind clears nothing.
 */
package com.fenvoro.app.view;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class WebPageToolbar_ViewBinding implements Unbinder {
   public WebPageToolbar_ViewBinding(WebPageToolbar toolbar, View view) {
      toolbar.mGotoTabListButton = Utils.findRequiredViewAsType(view, R.id.gotoTabListBtn, "field 'mGotoTabListButton'", GotoTabListButton.class);
      toolbar.mMenuBtn = Utils.findRequiredView(view, R.id.menuBtn, "field 'mMenuBtn'");
   }

   public WebPageToolbar_ViewBinding(WebPageToolbar toolbar) {
      this(toolbar, toolbar);
   }

   @Override
   public void unbind() {
   }
}
