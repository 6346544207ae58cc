/*
 * Sets the mouse tutorial dialog's pager and Prev/Next button fields by looking up their ids,
 * either in the dialog's decor view or in a given root view.
 */
package com.fenvoro.app.tutorials;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class MouseTutorialDialog_ViewBinding implements Unbinder {

	/**
	 * Searches the window's decor view, so it only works after setContentView, which the dialog
	 * constructor calls first.
	 */
	public MouseTutorialDialog_ViewBinding(MouseTutorialDialog mouseTutorialDialog) {
		this(mouseTutorialDialog, mouseTutorialDialog.getWindow()
			.getDecorView());
	}

	/**
	 * Each id must be present under source, and view_pager must be a MouseTutorialViewPager to
	 * match the field's type.
	 */
	public MouseTutorialDialog_ViewBinding(MouseTutorialDialog target, View source) {
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", MouseTutorialViewPager.class);
		target.mPrevBtn = Utils.findRequiredView(source, R.id.prevBtn, "field 'mPrevBtn'");
		target.mNextBtn = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn'");
	}

	@Override
	public void unbind() {}
}
