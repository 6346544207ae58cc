/*
 * Fills MainView's bound view fields from the layout that MainView's constructor inflates into
 * itself. MainView calls ButterKnife.bind(this, this) right after inflating, which reaches this
 * binding, so every field is set before the constructor attaches click and layout listeners to
 * those views. Each field is found by resource id under a source view and, for most, cast to its
 * declared type.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.app.view.FindInPageView;
import com.fenvoro.app.view.PuffinProgressBar;
import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class MainView_ViewBinding implements Unbinder {
   public MainView_ViewBinding(MainView target) {
      // Searches within the target itself, so the layout must already be inflated into it.
      this(target, target);
   }

   /**
    * Every field is looked up by id in source. The string names the field being filled, and the
    * class gives the type the view is cast to.
    */
   public MainView_ViewBinding(MainView target, View source) {
      // A missing id fails here with an exception naming the field, so the layout must contain
      // every id below.
      target.mMainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mMainView'", RelativeLayout.class);
      target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", WebPageToolbar.class);
      target.mPageHolder = Utils.findRequiredViewAsType(source, R.id.pageHolder, "field 'mPageHolder'", FrameLayout.class);
      target.mControlHolder = Utils.findRequiredViewAsType(source, R.id.controlHolder, "field 'mControlHolder'", FrameLayout.class);
      target.mNoConnectionViewHolder = Utils.findRequiredViewAsType(source, R.id.noConnectionViewHolder, "field 'mNoConnectionViewHolder'", FrameLayout.class);
      target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", PuffinProgressBar.class);
      target.mFindInPageView = Utils.findRequiredViewAsType(source, R.id.find_in_page_view, "field 'mFindInPageView'", FindInPageView.class);
      // These two fields are declared as plain View, so they are found without a cast to a
      // narrower type.
      target.mCopyPasteToolBar = Utils.findRequiredView(source, R.id.copy_paste_tool_bar, "field 'mCopyPasteToolBar'");
      target.mCopyPastebuttonList = Utils.findRequiredView(source, R.id.copy_paste_button_list, "field 'mCopyPastebuttonList'");
      target.mSelectAllBtn = Utils.findRequiredViewAsType(source, R.id.selectAllBtn, "field 'mSelectAllBtn'", TextView.class);
      target.mPasteBtn = Utils.findRequiredViewAsType(source, R.id.pasteBtn, "field 'mPasteBtn'", TextView.class);
      target.mCutBtn = Utils.findRequiredViewAsType(source, R.id.cutBtn, "field 'mCutBtn'", TextView.class);
      target.mCopyBtn = Utils.findRequiredViewAsType(source, R.id.copyBtn, "field 'mCopyBtn'", TextView.class);
      target.mDismissBtn = Utils.findRequiredViewAsType(source, R.id.dismissBtn, "field 'mDismissBtn'", TextView.class);
      // MainView clears this layout's padding when a ToolbarVisibilityEvent reports the toolbar
      // hidden.
      target.mToolPageView = Utils.findRequiredViewAsType(source, R.id.tool_page_view, "field 'mToolPageView'", RelativeLayout.class);
   }

   /**
    * Does nothing: the bound fields keep their views after unbind.
    */
   public void unbind() {
   }
}
