/*
 * Fills the drag tutorial page's six view fields by id and searches the page itself, because the
 * page is its own content root. Every lookup is required, so a layout missing any of these ids
 * fails at bind time instead of later inside the animation code.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class MouseTutorialDragPageView_ViewBinding implements Unbinder {

	public MouseTutorialDragPageView_ViewBinding(MouseTutorialDragPageView mouseTutorialDragPageView) {
		// The page acts as both target and source, so the lookups run over its own children.
		this(mouseTutorialDragPageView, mouseTutorialDragPageView);
	}

	public MouseTutorialDragPageView_ViewBinding(MouseTutorialDragPageView target, View source) {
		target.mCursorView = Utils.findRequiredViewAsType(source, R.id.mouse_tutorial_cursor, "field 'mCursorView'", ImageView.class);
		target.mFingerView = Utils.findRequiredViewAsType(source, R.id.mouse_tutorial_finger, "field 'mFingerView'", ImageView.class);
		target.mCursorLayout = Utils.findRequiredView(source, R.id.mouse_tutorial_cursor_layout, "field 'mCursorLayout'");
		target.mTriangleView = Utils.findRequiredView(source, R.id.image_mouse_tutorial_triangle, "field 'mTriangleView'");
		target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mouse_tutorial_progressBar, "field 'mProgressBar'", ProgressBar.class);
		// The animation layout's height is used to center the triangle vertically when the page
		// resizes, so it is bound along with the animated views.
		target.mAnimationLayout = Utils.findRequiredView(source, R.id.animation_layout, "field 'mAnimationLayout'");
	}

	@Override
	public void unbind() {}
}
