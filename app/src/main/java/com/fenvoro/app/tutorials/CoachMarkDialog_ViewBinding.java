/*
 * Looks up each of the coach-mark dialog's three views by resource id and assigns it directly into
 * the dialog's fields. Every lookup is required, and the field name is passed along for the error
 * message.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class CoachMarkDialog_ViewBinding implements Unbinder {

	public CoachMarkDialog_ViewBinding(CoachMarkDialog coachMarkDialog) {
		// Binds against the window's decor view, so the dialog's content must already be set or
		// the required lookups fail.
		this(coachMarkDialog, coachMarkDialog.getWindow()
			.getDecorView());
	}

	public CoachMarkDialog_ViewBinding(CoachMarkDialog target, View source) {
		target.mCoachTextView = Utils.findRequiredViewAsType(source, R.id.coach_text, "field 'mCoachTextView'", TextView.class);
		target.mCoachImageView = Utils.findRequiredViewAsType(source, R.id.coach_img, "field 'mCoachImageView'", ImageView.class);
		target.mMenuBtnView = Utils.findRequiredView(source, R.id.coach_menu, "field 'mMenuBtnView'");
	}

	@Override
	public void unbind() {}
}
