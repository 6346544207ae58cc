/*
 * Builds a popup menu dialog pinned to the top right: it inflates the settings layout, fills the
 * sliding menu's grid with a MenuAdapter built from the tab manager and main view, and joins the
 * shared observer registry. Any RefreshEvent closes it, and dismiss is where it leaves the
 * registry.
 */
package com.fenvoro.app.settings;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.TabManager;

import unnamed.ObserverRegistry;
import unnamed.RefreshEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.MenuAdapter;

public final class SettingsDialog extends Dialog {
    public final ObserverRegistry eventBus;

    public SettingsDialog(Context context, TabManager tabManager, MainView mainView) {
        super(context, R.style.RightDialog);
        eventBus = ObserverRegistry.getInstance(context);
        // Registration comes first so a RefreshEvent can close the dialog; the matching unregister
        // happens in dismiss.
        eventBus.register(this);
        
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_puffin_setting, null);
        // -2 is WRAP_CONTENT, so the width is fixed to menu_width while the height follows the
        // content.
        getWindow().setLayout(LemonUtilities.getDimensionPixels(R.dimen.menu_width), -2);
        getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        setContentView(view);
        
        MenuAdapter adapter = new MenuAdapter(context, 0, tabManager, mainView);
        SlidingMenu menu = view.findViewById(R.id.sliding_menu);
        menu.mMenuGrid.setAdapter(adapter);
        // Measuring with zero specs (UNSPECIFIED) gives the grid's natural height, which is then
        // handed back to the grid.
        menu.mMenuGrid.measure(0, 0);
        menu.mMenuGrid.setUnspecifiedHeight(menu.mMenuGrid.getMeasuredHeight());
        
        boolean privateMode = tabManager.privateMode;
    }

    @Override
    public final void dismiss() {
        eventBus.unregister(this);
        super.dismiss();
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        dismiss();
    }
}
