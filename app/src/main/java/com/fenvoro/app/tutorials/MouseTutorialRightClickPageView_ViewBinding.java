/*
 * Assigns the right-click page's menu, cursor, finger and progress bar fields by id, searching the
 * page's own children. Every lookup is required and the typed ones check the view's class, so a
 * wrong id or widget type surfaces at bind time with the field named in the message.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class MouseTutorialRightClickPageView_ViewBinding implements Unbinder {

	public MouseTutorialRightClickPageView_ViewBinding(MouseTutorialRightClickPageView mouseTutorialRightClickPageView) {
		this(mouseTutorialRightClickPageView, mouseTutorialRightClickPageView);
	}

	public MouseTutorialRightClickPageView_ViewBinding(MouseTutorialRightClickPageView target, View source) {
		target.mMenuView = Utils.findRequiredView(source, R.id.mouse_tutorial_right_click_menu, "field 'mMenuView'");
		target.mCursorView = Utils.findRequiredViewAsType(source, R.id.mouse_tutorial_cursor, "field 'mCursorView'", ImageView.class);
		target.mFingerView = Utils.findRequiredViewAsType(source, R.id.mouse_tutorial_finger, "field 'mFingerView'", ImageView.class);
		target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mouse_tutorial_progressBar, "field 'mProgressBar'", ProgressBar.class);
	}

	@Override
	public void unbind() {}
}
