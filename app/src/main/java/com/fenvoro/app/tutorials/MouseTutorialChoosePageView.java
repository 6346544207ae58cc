/*
 * Presents a two-way input choice inside the tutorial. Tapping either image writes one boolean
 * preference and then hands control back through the page callback's onClose.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;
import android.view.View;

import com.fenvoro.puffinPlus.R;

import unnamed.AppData;

public final class MouseTutorialChoosePageView extends TutorialPageView {

    public final View trackpadView;
    public final View mouseView;

    @Override
    public int getLayoutResId() {
        return R.layout.view_mouse_tutorial_choose;
    }

    /**
     * The layout is already inflated by the base constructor, so findViewById works here. Each
     * choice stores mouse_trackpad and then closes the tutorial: trackpad stores true, mouse
     * stores false.
     */
    public MouseTutorialChoosePageView(Context context, TutorialPageCallback tutorialPageCallback) {
        super(context, tutorialPageCallback);
        // findViewById gives null for an id missing from the inflated layout, and the
        // setOnClickListener calls below would then throw.
        this.trackpadView = this.findViewById(R.id.image_mouse_tutorial_trackpad);
        this.mouseView = this.findViewById(R.id.image_mouse_tutorial_mouse);

        this.trackpadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The preference is written before onClose, so the value is stored before the
                // callback acts on the close.
                AppData.preferences.saveBoolean("mouse_trackpad", true);
                MouseTutorialChoosePageView.this.mCallback.onClose();
            }
        });
        this.mouseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppData.preferences.saveBoolean("mouse_trackpad", false);
                MouseTutorialChoosePageView.this.mCallback.onClose();
            }
        });
    }
}
