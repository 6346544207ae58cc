/*
 * Click handler for AllTabsView's delete-all button. It asks for confirmation before anything
 * happens.
 */
package com.fenvoro.app.alltabs;

import android.view.View;

import com.fenvoro.puffinPlus.R;

import android.app.AlertDialog;

public final class DeleteAllTabsClickListener implements View.OnClickListener {
    public final AllTabsView allTabsView;

    /**
     * The field is public and final, and the confirm listener is built with this object, so the
     * confirm listener can reach the view through it.
     */
    public DeleteAllTabsClickListener(final AllTabsView allTabsView) {
        super();
        this.allTabsView = allTabsView;
    }

    /**
     * Every click builds and shows a new dialog in the clicked view's context.
     */
    @Override
    public final void onClick(final View view) {
        // Nothing is removed until OK; Cancel has no listener and only dismisses the dialog.
        new AlertDialog.Builder(view.getContext())
                .setTitle(R.string.remove_all_tabs_confirm)
                .setPositiveButton(R.string.alert_dialog_ok, new DeleteAllTabsConfirmListener(this))
                .setNegativeButton(R.string.alert_dialog_cancel, null)
                .show();
    }
}
