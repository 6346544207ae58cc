/*
 * Binds AllTabsView's annotated fields to views found by id in the inflated layout, checking each
 * view's type. The one-argument constructor uses the view itself as the source. Each lookup is
 * required, so a missing id or a wrong type fails at bind time instead of leaving a null field.
 * unbind does nothing, so the fields keep their views.
 */
package com.fenvoro.app.alltabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;
import com.shamanland.fonticon.FontIconView;

import butterknife.internal.Utils;

public class AllTabsView_ViewBinding implements Unbinder {
    public AllTabsView_ViewBinding(AllTabsView target) {
        this(target, target);
    }

    public AllTabsView_ViewBinding(AllTabsView target, View source) {
        // The field name in each message is what the error reports when that view is missing.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.allTabViewLayout, "field 'mLayout'", LinearLayout.class);
        target.mGridRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mGridRecyclerView'", RecyclerView.class);
        target.mAddTabBtn = Utils.findRequiredViewAsType(source, R.id.addTabBtn, "field 'mAddTabBtn'", FontIconView.class);
        target.mDeleteTabBtn = Utils.findRequiredViewAsType(source, R.id.deleteTabBtn, "field 'mDeleteTabBtn'", FontIconView.class);
        target.mScaleDownBtnBtn = Utils.findRequiredViewAsType(source, R.id.scaleDownBtn, "field 'mScaleDownBtnBtn'", FontIconView.class);
        target.mScaleUpBtnBtn = Utils.findRequiredViewAsType(source, R.id.scaleUpBtn, "field 'mScaleUpBtnBtn'", FontIconView.class);
        target.mSeekbarBtn = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbarBtn'", AllTabsSeekBar.class);
    }

    @Override
    public void unbind() {
    }
}
