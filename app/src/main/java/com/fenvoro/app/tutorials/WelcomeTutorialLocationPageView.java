/*
 * Adds a tutorial page that asks for location access. Turning the switch on requests coarse and
 * fine location through PermissionManager, and the page reports to its callback whether the next
 * button may show. checkPermission must run before the switch is used, because it stores the
 * activity that onCheckedChanged passes to the request. The dialog calls it when this page is
 * selected and on start.
 */
package com.fenvoro.app.tutorials;

import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;

import butterknife.BindView;

import unnamed.PermissionHelper;
import com.fenvoro.lemonade.PermissionManager;
import com.fenvoro.puffinPlus.R;

public class WelcomeTutorialLocationPageView extends TutorialPageView implements CompoundButton.OnCheckedChangeListener{

    @BindView
    CompoundButton mLocation;

    public Activity mActivity;

    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_location;
    }

    public WelcomeTutorialLocationPageView(Context context, TutorialPageCallback tutorialPageCallback) {
        super(context, tutorialPageCallback);
        this.mLocation.setOnCheckedChangeListener(this);
    }

    /**
     * Stores the activity for later permission requests. The switch is forced off when the
     * location permissions are not held, and the next button shows only while the switch is on.
     */
    public final void checkPermission(Activity activity) {
        this.mActivity = activity;
        String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        if (!PermissionHelper.hasPermissions(this.mActivity, permissions)) {
            // Unchecking a checked switch fires onCheckedChanged, which hides next before the line
            // below sets it again.
            this.mLocation.setChecked(false);
        }
        this.mCallback.setNextVisible(this.mLocation.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // When the switch turns on, LocationPermissionCallback decides whether next shows. When it
        // turns off, next is hidden at once.
        if (this.mLocation.isChecked()) {
            String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
            PermissionManager.request(this.mActivity, permissions, new LocationPermissionCallback(this, permissions));
        } else {
            this.mCallback.setNextVisible(false);
        }
    }
}
