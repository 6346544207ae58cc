/*
 * ButterKnife binding that assigns each WelcomeTutorialDialog view field by resource ID from the
 * dialog's layout. Every lookup is required, so the layout must contain every layer, including
 * those of pages the dialog will not add; the dialog only toggles their visibility.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;
import com.dev.sacot41.scviewpager.SCViewPager;

import butterknife.internal.Utils;

public class WelcomeTutorialDialog_ViewBinding implements Unbinder {
    public WelcomeTutorialDialog_ViewBinding(WelcomeTutorialDialog welcomeTutorialDialog) {
        // Searches the window's decor view, so the layout must already be set as the dialog's
        // content for lookups to succeed.
        this(welcomeTutorialDialog, welcomeTutorialDialog.getWindow().getDecorView());
    }

    /**
     * The dialog's constructor binds with its inflated root, which reaches this form. Each lookup
     * throws if the ID is missing, with the quoted field name in the message; the typed form also
     * checks the class, so view_pager must be an SCViewPager and both buttons TextViews.
     */
    public WelcomeTutorialDialog_ViewBinding(WelcomeTutorialDialog welcomeTutorialDialog, View view) {
        welcomeTutorialDialog.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", SCViewPager.class);
        welcomeTutorialDialog.mPrevBtn = Utils.findRequiredViewAsType(view, R.id.prevBtn, "field 'mPrevBtn'", TextView.class);
        welcomeTutorialDialog.mNextBtn = Utils.findRequiredViewAsType(view, R.id.nextBtn, "field 'mNextBtn'", TextView.class);
        welcomeTutorialDialog.mCircleBg1View = Utils.findRequiredView(view, R.id.welcome_bg1, "field 'mCircleBg1View'");
        welcomeTutorialDialog.mCircleBg2View = Utils.findRequiredView(view, R.id.welcome_bg2, "field 'mCircleBg2View'");
        // The safe, adblock, fast and location layers sit in view_page0, view_page2, view_page3
        // and view_page4; the dialog makes each visible only when its page index is set.
        welcomeTutorialDialog.mSafeView = Utils.findRequiredView(view, R.id.view_page0, "field 'mSafeView'");
        welcomeTutorialDialog.mSafeVirus1View = Utils.findRequiredView(view, R.id.welcome_safe_virus1, "field 'mSafeVirus1View'");
        welcomeTutorialDialog.mSafeVirus2View = Utils.findRequiredView(view, R.id.welcome_safe_virus2, "field 'mSafeVirus2View'");
        welcomeTutorialDialog.mSafeShieldView = Utils.findRequiredView(view, R.id.welcome_safe_shield, "field 'mSafeShieldView'");
        welcomeTutorialDialog.mSafeTickView = Utils.findRequiredView(view, R.id.welcome_safe_tick, "field 'mSafeTickView'");
        
        // Adblock
        welcomeTutorialDialog.mAdblockView = Utils.findRequiredView(view, R.id.view_page2, "field 'mAdblockView'");
        // Adblock ads and texts come in pairs, each view with a matching path view, all required
        // even when only some are animated.
        welcomeTutorialDialog.mAdblockTopAd = Utils.findRequiredView(view, R.id.welcome_adblock_top_ad, "field 'mAdblockTopAd'");
        welcomeTutorialDialog.mAdblockTopAdPath = Utils.findRequiredView(view, R.id.welcome_adblock_top_ad_path, "field 'mAdblockTopAdPath'");
        welcomeTutorialDialog.mAdblockRightGreenAd = Utils.findRequiredView(view, R.id.welcome_adblock_right_green_ad, "field 'mAdblockRightGreenAd'");
        welcomeTutorialDialog.mAdblockRightGreenAdPath = Utils.findRequiredView(view, R.id.welcome_adblock_right_green_ad_path, "field 'mAdblockRightGreenAdPath'");
        welcomeTutorialDialog.mAdblockRightYellowAd = Utils.findRequiredView(view, R.id.welcome_adblock_right_yellow_ad, "field 'mAdblockRightYellowAd'");
        welcomeTutorialDialog.mAdblockRightYellowAdPath = Utils.findRequiredView(view, R.id.welcome_adblock_right_yellow_ad_path, "field 'mAdblockRightYellowAdPath'");
        welcomeTutorialDialog.mAdblockLeftText = Utils.findRequiredView(view, R.id.welcome_adblock_left_text, "field 'mAdblockLeftText'");
        welcomeTutorialDialog.mAdblockLeftTextPath = Utils.findRequiredView(view, R.id.welcome_adblock_left_text_path, "field 'mAdblockLeftTextPath'");
        welcomeTutorialDialog.mAdblockLeftText2 = Utils.findRequiredView(view, R.id.welcome_adblock_left_text_2, "field 'mAdblockLeftText2'");
        welcomeTutorialDialog.mAdblockLeftText2Path = Utils.findRequiredView(view, R.id.welcome_adblock_left_text_2_path, "field 'mAdblockLeftText2Path'");
        welcomeTutorialDialog.mAdblockRightText = Utils.findRequiredView(view, R.id.welcome_adblock_right_text, "field 'mAdblockRightText'");
        welcomeTutorialDialog.mAdblockRightTextPath = Utils.findRequiredView(view, R.id.welcome_adblock_right_text_path, "field 'mAdblockRightTextPath'");
        welcomeTutorialDialog.mAdblockRightText2 = Utils.findRequiredView(view, R.id.welcome_adblock_right_text_2, "field 'mAdblockRightText2'");
        welcomeTutorialDialog.mAdblockRightText2Path = Utils.findRequiredView(view, R.id.welcome_adblock_right_text_2_path, "field 'mAdblockRightText2Path'");

        // These fast layers get parallax translations, and the three mask views are shown or
        // hidden by onPageScrolled as the pager moves toward the fast page.
        welcomeTutorialDialog.mFastView = Utils.findRequiredView(view, R.id.view_page3, "field 'mFastView'");
        welcomeTutorialDialog.mFastBg1View = Utils.findRequiredView(view, R.id.welcome_fast_bg1, "field 'mFastBg1View'");
        welcomeTutorialDialog.mFastBg2View = Utils.findRequiredView(view, R.id.welcome_fast_bg2, "field 'mFastBg2View'");
        welcomeTutorialDialog.mFastRocketView = Utils.findRequiredView(view, R.id.welcome_fast_rocket, "field 'mFastRocketView'");
        welcomeTutorialDialog.mFastMaskView = Utils.findRequiredView(view, R.id.welcome_fast_mask, "field 'mFastMaskView'");
        welcomeTutorialDialog.mFastMaskLeftView = Utils.findRequiredView(view, R.id.welcome_fast_mask_left, "field 'mFastMaskLeftView'");
        welcomeTutorialDialog.mFastMaskBottomView = Utils.findRequiredView(view, R.id.welcome_fast_mask_bottom, "field 'mFastMaskBottomView'");
        welcomeTutorialDialog.mLocationView = Utils.findRequiredView(view, R.id.view_page4, "field 'mLocationView'");
    }

    @Override
    public void unbind() {
    }
}
