/*
 * Fills the close button, page container, hidden icon and progress bar fields of a
 * ChestnutMenuDialog from views found by id under a root view; unbind clears nothing, so the
 * fields keep their views.
 */
package com.fenvoro.app.settings;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class ChestnutMenuDialog_ViewBinding implements Unbinder {
    public ChestnutMenuDialog_ViewBinding(ChestnutMenuDialog chestnutMenuDialog) {
        // Looks up under the decor view, so the content view must already be set.
        this(chestnutMenuDialog, chestnutMenuDialog.getWindow().getDecorView());
    }

    public ChestnutMenuDialog_ViewBinding(ChestnutMenuDialog chestnutMenuDialog, View view) {
        // Each lookup throws when its id is absent, so a layout lacking any of the four ids fails
        // here.
        chestnutMenuDialog.mCloseBtn = Utils.findRequiredView(view, R.id.closeBtn, "field 'mCloseBtn'");
        chestnutMenuDialog.mChestnutContainer = Utils.findRequiredViewAsType(view, R.id.chestnutContentContainer, "field 'mChestnutContainer'", FrameLayout.class);
        chestnutMenuDialog.mHiddenBtn = Utils.findRequiredView(view, R.id.hidden_icon, "field 'mHiddenBtn'");
        chestnutMenuDialog.mProgressBar = Utils.findRequiredView(view, R.id.loading_progress_bar, "field 'mProgressBar'");
    }

    @Override
    public void unbind() {
    }
}
