package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import unnamed.ViewBindingUtils;

public class MouseTutorialRightClickPageView_ViewBinding implements Unbinder {

	public MouseTutorialRightClickPageView_ViewBinding(MouseTutorialRightClickPageView mouseTutorialRightClickPageView) {
		this(mouseTutorialRightClickPageView, mouseTutorialRightClickPageView);
	}

	/**
	 * The cursor and finger ids are the same as on the other pages. Each lookup searches only this
	 * page, so each resolves to this page's own views.
	 */
	public MouseTutorialRightClickPageView_ViewBinding(MouseTutorialRightClickPageView target, View source) {
		target.mMenuView = ViewBindingUtils.findRequiredView(source, R.id.mouse_tutorial_right_click_menu, "field 'mMenuView'");
		target.mCursorView = ViewBindingUtils.findRequiredViewAsType(source, R.id.mouse_tutorial_cursor, "field 'mCursorView'", ImageView.class);
		target.mFingerView = ViewBindingUtils.findRequiredViewAsType(source, R.id.mouse_tutorial_finger, "field 'mFingerView'", ImageView.class);
		target.mProgressBar = ViewBindingUtils.findRequiredViewAsType(source, R.id.mouse_tutorial_progressBar, "field 'mProgressBar'", ProgressBar.class);
	}

	@Override
	public void unbind() {}
}
