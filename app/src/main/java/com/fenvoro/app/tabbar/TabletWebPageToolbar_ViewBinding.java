/*
 * Binds the tablet toolbar's add-tab button, tab strip and back and next buttons after the base
 * WebPageToolbar binding has run.
 */
package com.fenvoro.app.tabbar;

import android.view.View;

import com.fenvoro.app.view.WebPageToolbar_ViewBinding;
import com.fenvoro.puffinPlus.R;
import com.shamanland.fonticon.FontIconView;

import butterknife.internal.Utils;

public class TabletWebPageToolbar_ViewBinding extends WebPageToolbar_ViewBinding {
    public TabletWebPageToolbar_ViewBinding(TabletWebPageToolbar target) {
        this(target, target);
    }

    public TabletWebPageToolbar_ViewBinding(TabletWebPageToolbar target, View source) {
        // The base toolbar's fields are bound first.
        super(target, source);

        // The typed lookups also fail when the view found is not a FontIconView or a
        // TabletToolbarRecyclerView respectively.
        target.mAddTabBtn = Utils.findRequiredViewAsType(source, R.id.addTabBtn, "field 'mAddTabBtn'", FontIconView.class);
        target.mToolbarRecyclerView = Utils.findRequiredViewAsType(source, R.id.toolbarRecyclerView, "field 'mToolbarRecyclerView'", TabletToolbarRecyclerView.class);
        target.mBackBtn = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn'");
        target.mNextBtn = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn'");
    }
}
