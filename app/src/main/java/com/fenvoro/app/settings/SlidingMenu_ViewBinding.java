/*
 * Copies the sliding menu's top bar, menu grid and five shortcut buttons from the inflated layout
 * into the SlidingMenu's fields. The one-argument form uses the target itself as the view source.
 */
package com.fenvoro.app.settings;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.app.view.MenuRecyclerView;
import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class SlidingMenu_ViewBinding implements Unbinder {
  
  public SlidingMenu_ViewBinding(SlidingMenu target) {
    this(target, target);
  }

  public SlidingMenu_ViewBinding(SlidingMenu target, View source) {
     // Each lookup throws if the id is absent from source; the quoted field name appears only in
     // that error message.
     target.mTopBar = Utils.findRequiredView(source, R.id.menu_top_bar, "field 'mTopBar'");
     target.mMenuGrid = Utils.findRequiredViewAsType(source, R.id.menuGrid, "field 'mMenuGrid'", MenuRecyclerView.class);
     target.mStartPageBtn = Utils.findRequiredView(source, R.id.startPageBtn, "field 'mStartPageBtn'");
     target.mBookmarkBtn = Utils.findRequiredView(source, R.id.bookmarkBtn, "field 'mBookmarkBtn'");
     target.mHistoryBtn = Utils.findRequiredView(source, R.id.historyBtn, "field 'mHistoryBtn'");
     target.mDownloadBtn = Utils.findRequiredView(source, R.id.downloadBtn, "field 'mDownloadBtn'");
     target.mSettingsBtn = Utils.findRequiredView(source, R.id.settingsBtn, "field 'mSettingsBtn'");
  }

  @Override
  public void unbind() {
  }
}
