/*
 * Binds the move page's cursor, finger and animation-layout fields by id, searching within the
 * page itself. Each lookup is required, so a missing id fails at bind time instead of in the
 * animation code.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class MouseTutorialMovePageView_ViewBinding implements Unbinder {

	public MouseTutorialMovePageView_ViewBinding(MouseTutorialMovePageView mouseTutorialMovePageView) {
		// The page is both target and source.
		this(mouseTutorialMovePageView, mouseTutorialMovePageView);
	}

	public MouseTutorialMovePageView_ViewBinding(MouseTutorialMovePageView target, View source) {
		target.mCursorView = Utils.findRequiredView(source, R.id.mouse_tutorial_cursor, "field 'mCursorView'");
		target.mFingerView = Utils.findRequiredViewAsType(source, R.id.mouse_tutorial_finger, "field 'mFingerView'", ImageView.class);
		target.mAnimationLayout = Utils.findRequiredView(source, R.id.animation_layout, "field 'mAnimationLayout'");
	}

	@Override
	public void unbind() {}
}
