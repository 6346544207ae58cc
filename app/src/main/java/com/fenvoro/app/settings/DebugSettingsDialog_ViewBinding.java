/*
 * Binder for DebugSettingsDialog that looks up the toolbar, settings list and settings layout by
 * id and assigns them to the dialog's fields. The one-argument constructor searches the dialog's
 * window decor view. findRequired lookups fail when a view is missing or of the wrong type, and
 * unbind leaves the fields as they are.
 */
package com.fenvoro.app.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class DebugSettingsDialog_ViewBinding implements Unbinder {
    public DebugSettingsDialog_ViewBinding(DebugSettingsDialog signInDialog) {
        this(signInDialog, signInDialog.getWindow().getDecorView());
    }

    public DebugSettingsDialog_ViewBinding(DebugSettingsDialog settingsDialog, View view) {
        settingsDialog.mPuffinToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mPuffinToolbar'", PuffinToolbar.class);
        settingsDialog.mSettingsRecyclerView = Utils.findRequiredViewAsType(view, R.id.settings_list, "field 'mSettingsRecyclerView'", RecyclerView.class);
        settingsDialog.mSettingsLayout = Utils.findRequiredView(view, R.id.settings_layout, "field 'mSettingsLayout'");
    }

    @Override
    public void unbind() {
    }
}
