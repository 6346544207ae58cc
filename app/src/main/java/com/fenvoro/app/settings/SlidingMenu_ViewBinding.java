package com.fenvoro.app.settings;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.app.view.MenuRecyclerView;
import com.fenvoro.puffinPlus.R;

import unnamed.ViewUtils;

/**
 * Binds SlidingMenu's views by id. Every lookup is a required one, so the layout must contain all
 * of these ids.
 */
public class SlidingMenu_ViewBinding implements Unbinder {
  
  public SlidingMenu_ViewBinding(SlidingMenu target) {
    this(target, target);
  }

  public SlidingMenu_ViewBinding(SlidingMenu target, View source) {
     target.mTopBar = ViewUtils.findRequiredView(source, R.id.menu_top_bar, "field 'mTopBar'");
     // The grid must also be a MenuRecyclerView, because SettingsDialog calls its
     // setUnspecifiedHeight.
     target.mMenuGrid = ViewUtils.castRequiredView(source, R.id.menuGrid, "field 'mMenuGrid'", MenuRecyclerView.class);
     target.mStartPageBtn = ViewUtils.findRequiredView(source, R.id.startPageBtn, "field 'mStartPageBtn'");
     target.mBookmarkBtn = ViewUtils.findRequiredView(source, R.id.bookmarkBtn, "field 'mBookmarkBtn'");
     target.mHistoryBtn = ViewUtils.findRequiredView(source, R.id.historyBtn, "field 'mHistoryBtn'");
     target.mDownloadBtn = ViewUtils.findRequiredView(source, R.id.downloadBtn, "field 'mDownloadBtn'");
     target.mSettingsBtn = ViewUtils.findRequiredView(source, R.id.settingsBtn, "field 'mSettingsBtn'");
  }

  @Override
  public void unbind() {
  }
}
