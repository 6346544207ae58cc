/*
 * Shows the welcome tutorial as a dialog whose ViewPager holds the views in mPages: safe, adblock
 * and fast pages when feature pages are requested, then a location page if asked. The constructor
 * records each page's pager index as it is added, or leaves it at -1, and those indices decide
 * which background layers become visible, which parallax translations SCViewPager gets, and which
 * branch onPageSelected and onPageScrolled take. Per-page intro animations run once through
 * pending flags, and the first onStart triggers setup for page 0. Pages call back through
 * TutorialPageCallback to hide Next or close the dialog.
 */
package com.fenvoro.app.tutorials;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.puffinPlus.R;
import com.dev.sacot41.scviewpager.SCViewPager;

import java.util.ArrayList;

import unnamed.BasePagerAdapter;
import unnamed.ParallaxTranslation;
import unnamed.ViewAnimation;

public class WelcomeTutorialDialog extends Dialog implements ViewPager.OnPageChangeListener, TutorialPageView.TutorialPageCallback {

    @BindView
    SCViewPager mViewPager;

    @BindView
    TextView mPrevBtn;

    @BindView
    TextView mNextBtn;

    @BindView
    View mCircleBg1View;

    @BindView
    View mCircleBg2View;

    @BindView
    View mSafeView;

    @BindView
    View mSafeVirus1View;

    @BindView
    View mSafeVirus2View;

    @BindView
    View mSafeShieldView;

    @BindView
    View mSafeTickView;

    /**
     * Cleared the first time the safe page is selected, so the shield and tick slide-in runs once
     * per dialog.
     */
    public boolean mSafeAnimPending = true;

    @BindView
    View mAdblockView;

     @BindView
     View mAdblockTopAd;

     @BindView
     View mAdblockTopAdPath;

     @BindView
     View mAdblockRightGreenAd;

     @BindView
     View mAdblockRightGreenAdPath;

     @BindView
     View mAdblockRightYellowAd;

     @BindView
     View mAdblockRightYellowAdPath;

     @BindView
     View mAdblockLeftText;

     @BindView
     View mAdblockLeftTextPath;

     @BindView
     View mAdblockLeftText2;

     @BindView
     View mAdblockLeftText2Path;

     @BindView
     View mAdblockRightText;

     @BindView
     View mAdblockRightTextPath;

     @BindView
     View mAdblockRightText2;

     @BindView
     View mAdblockRightText2Path;
     /**
      * Same one-shot guard for the adblock animation.
      */
     public boolean mAdblockAnimPending = true;

    @BindView
    View mFastView;

    @BindView
    View mFastBg1View;

    @BindView
    View mFastBg2View;

    @BindView
    View mFastRocketView;

    @BindView
    View mFastMaskView;

    @BindView
    View mFastMaskLeftView;

    @BindView
    View mFastMaskBottomView;

    @BindView
    View mLocationView;

    public final Handler mHandler = new Handler();

    /**
     * Pages in pager order; the adapter reads this list directly, so it is filled before the
     * adapter is set.
     */
    public final ArrayList<TutorialPageView> mPages = new ArrayList<>();

    public WelcomeTutorialFastPageView mFastPageView;

    public WelcomeTutorialLocationPageView mLocationPageView;

    /**
     * Pager position of each page, or -1 when that page was not added; each is mPages.size() just
     * before adding. With both flags true: safe 0, adblock 1, fast 2, location 3; with only the
     * location page, location is 0.
     */
    public int mSafeIndex = -1;
    public int mAdblockIndex = -1;
    public int mFastIndex = -1;
    public int mLocationIndex = -1;

    public final boolean mFastEnabled;

    /**
     * Makes onStart run the page 0 setup only on the first start.
     */
    public boolean mFirstStart = true;

    /**
     * Serves prebuilt page views instead of creating them: instantiateItem attaches the stored
     * view and returns it as the key, so isViewFromObject is an identity check and destroyItem
     * only detaches it.
     */
    private final BasePagerAdapter mAdapter = new BasePagerAdapter() {
        @Override
        public final int getCount() {
            return WelcomeTutorialDialog.this.mPages.size();
        }

        @Override
        public final int getItemPosition(Object object) {
            // For an object not in mPages indexOf gives -1, which PagerAdapter reads as
            // POSITION_UNCHANGED.
            return WelcomeTutorialDialog.this.mPages.indexOf(object);
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView((View) object);
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            View page = WelcomeTutorialDialog.this.mPages.get(position);
            viewGroup.addView(page);
            return page;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    /**
     * showFeaturePages adds the safe, adblock and fast pages; showLocationPage appends the
     * location page after them; fastEnabled is stored and passed to the fast page.
     */
    public WelcomeTutorialDialog(Activity activity, boolean showFeaturePages, boolean fastEnabled, boolean showLocationPage) {
        super(activity, R.style.SlideUpDownDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_welcome_tutorial, null);
        this.setContentView(view);
        ButterKnife.bind(this, view);
        // One loaded Animation is started on both circle backgrounds, so they share its timing.
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.welcome_circle);
        this.mCircleBg1View.startAnimation(animation);
        this.mCircleBg2View.startAnimation(animation);
        this.mPrevBtn.setOnClickListener(new WelcomeTutorialBackClickListener(this));
        this.mNextBtn.setOnClickListener(new WelcomeTutorialNextClickListener(this));
        this.mFastEnabled = fastEnabled;
        if (showFeaturePages) {
            this.mSafeIndex = this.mPages.size();
            this.addPage(new WelcomeTutorialSafePage(this.getContext(), this));

            // ADBLOCK page 
            this.mAdblockIndex = this.mPages.size();
            this.addPage(new WelcomeTutorialAdblockPageView(this.getContext(), this));

            this.mFastPageView = new WelcomeTutorialFastPageView(this.getContext(), this, fastEnabled);
            this.mFastIndex = this.mPages.size();
            this.addPage(this.mFastPageView);
        }
        if (showLocationPage) {
            this.mLocationPageView = new WelcomeTutorialLocationPageView(this.getContext(), this);
            this.mLocationIndex = this.mPages.size();
            this.addPage(this.mLocationPageView);
        }
        this.mViewPager.setAdapter(this.mAdapter);
        this.mViewPager.addOnPageChangeListener(this);
        // Screen size in pixels from the default display; point.x, the width, is the base distance
        // for the parallax translations.
        WindowManager windowManager = (WindowManager)this.getContext().getSystemService("window");
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // 1.5 screen widths; for a 1080-pixel width this is 1620.
        int farOffset = (int)((double)point.x * 1.5);
        // Each safe layer gets one translation keyed to the safe page index, with x distances of
        // 1.5, 1, 1 and 0.9 widths.
        if (this.mSafeIndex >= 0) {
            this.mSafeView.setVisibility(View.VISIBLE);
            ViewAnimation viewAnimation = new ViewAnimation(this.mSafeVirus1View);
            viewAnimation.addPageAnimation(new ParallaxTranslation(this.mSafeIndex, -farOffset, 0));
            this.mViewPager.addAnimation(viewAnimation);
            viewAnimation = new ViewAnimation(this.mSafeVirus2View);
            viewAnimation.addPageAnimation(new ParallaxTranslation(this.mSafeIndex, -point.x, 0));
            this.mViewPager.addAnimation(viewAnimation);
            viewAnimation = new ViewAnimation(this.mSafeShieldView);
            viewAnimation.addPageAnimation(new ParallaxTranslation(this.mSafeIndex, -point.x, 0));
            this.mViewPager.addAnimation(viewAnimation);
            viewAnimation = new ViewAnimation(this.mSafeTickView);
            // 0.9 of the width, negated: -972 for a 1080-pixel screen, cast to int.
            viewAnimation.addPageAnimation(new ParallaxTranslation(this.mSafeIndex, (int)((double)point.x * -0.9), 0));
            this.mViewPager.addAnimation(viewAnimation);
        }

        // for adblock
        if (this.mAdblockIndex >= 0) {
             this.mAdblockView.setVisibility(View.VISIBLE);
             ViewAnimation viewAnimation = new ViewAnimation(this.mAdblockView);
             viewAnimation.startToPosition(point.x, null);
             viewAnimation.addPageAnimation(new ParallaxTranslation(this.mAdblockIndex - 1, -point.x, 0));
             viewAnimation.addPageAnimation(new ParallaxTranslation(this.mAdblockIndex, -point.x, 0));
             this.mViewPager.addAnimation(viewAnimation);
        }

        if (this.mFastIndex >= 0) {
            this.mFastView.setVisibility(View.VISIBLE);
            ViewAnimation viewAnimation = new ViewAnimation(this.mFastBg1View);
            // startToPosition is skipped for a page at index 0, where no page precedes it.
            if (this.mFastIndex > 0) {
                viewAnimation.startToPosition(farOffset, null);
            }
            viewAnimation.addPageAnimation(new ParallaxTranslation(this.mFastIndex - 1, -farOffset, 0));
            viewAnimation.addPageAnimation(new ParallaxTranslation(this.mFastIndex, -farOffset, 0));
            this.mViewPager.addAnimation(viewAnimation);
            viewAnimation = new ViewAnimation(this.mFastBg2View);
            if (this.mFastIndex > 0) {
                viewAnimation.startToPosition(point.x, null);
            }
            viewAnimation.addPageAnimation(new ParallaxTranslation(this.mFastIndex - 1, -point.x, 0));
            viewAnimation.addPageAnimation(new ParallaxTranslation(this.mFastIndex, -point.x, 0));
            this.mViewPager.addAnimation(viewAnimation);
            viewAnimation = new ViewAnimation(this.mFastRocketView);
            // Uses the longer screen side: on a 1080x1920 screen maxSide is 1920 and rocketOffset
            // 2880, and the rocket gets opposite x and y values, 1920 and -1920, then 2880 and
            // -2880.
            int maxSide = Math.max(point.x, point.y);
            int rocketOffset = (int)((double)maxSide * 1.5);
            if (this.mFastIndex > 0) {
                viewAnimation.startToPosition(-maxSide, maxSide);
            }
            viewAnimation.addPageAnimation(new ParallaxTranslation(this.mFastIndex - 1, maxSide, -maxSide));
            viewAnimation.addPageAnimation(new ParallaxTranslation(this.mFastIndex, rocketOffset, -rocketOffset));
            this.mViewPager.addAnimation(viewAnimation);
        }
        if (this.mLocationIndex >= 0) {
            this.mLocationView.setVisibility(View.VISIBLE);
            ViewAnimation viewAnimation = new ViewAnimation(this.mLocationView);
            // With only the location page its index is 0, so no start position is set.
            if (this.mLocationIndex > 0) {
                viewAnimation.startToPosition(point.x, null);
            }
            viewAnimation.addPageAnimation(new ParallaxTranslation(this.mLocationIndex - 1, -point.x, 0));
            this.mViewPager.addAnimation(viewAnimation);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE: Next is enabled whenever the pager comes to
        // rest.
        if (state == 0) {
            this.mNextBtn.setEnabled(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Masks show past two thirds of the swipe from the page before fast, and while fast is the
        // left-hand position: with fast at 2, position 1 at offset 0.7 shows them, 0.6 hides them.
        // Without a fast page mFastIndex is -1, so -2 never matches and pager positions are never
        // -1, keeping them hidden.
        if (position == this.mFastIndex - 1 && (double)positionOffset > 0.66 || position == this.mFastIndex) {
            this.mFastMaskLeftView.setVisibility(View.VISIBLE);
            this.mFastMaskView.setVisibility(View.VISIBLE);
        } else {
            this.mFastMaskLeftView.setVisibility(View.INVISIBLE);
            this.mFastMaskView.setVisibility(View.INVISIBLE);
        }
        // The bottom mask uses one half, so it appears earlier in the same swipe than the other
        // two.
        this.mFastMaskBottomView.setVisibility((position == this.mFastIndex - 1 && (double)positionOffset > 0.5 || position == this.mFastIndex) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageSelected(int position) {
        // Prev is hidden on page 0 here; the location branch below can make it visible again, so
        // this order matters.
        this.mPrevBtn.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        this.mNextBtn.setVisibility(View.VISIBLE);
        ArrayList<TutorialPageView> pages = this.mPages;
        int lastIndex = pages.size() - 1;
        // lastIndex is -1 for an empty list, so no position gets the get_started text then.
        this.mNextBtn.setText(position == lastIndex ? R.string.get_started : R.string.next);
        if (position == this.mSafeIndex) {
            if (this.mSafeAnimPending) {
                this.mSafeAnimPending = false;
                // One Animation on shield and tick makes them slide in together.
                Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.welcome_slide_down_in);
                this.mSafeShieldView.startAnimation(animation);
                this.mSafeTickView.startAnimation(animation);
            }
        } else if(position == this.mAdblockIndex){
            // for ADBLOCK Animation
            if (this.mAdblockAnimPending) {
                this.mAdblockAnimPending = false;
                // The second text rows' current y translations are captured at selection time and
                // passed to AdblockAnimationUpdateListener.
                float leftTextY = this.mAdblockLeftText2.getTranslationY();
                float rightTextY = this.mAdblockRightText2.getTranslationY();
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.f, 1.f);
                valueAnimator.setStartDelay(600L);
                valueAnimator.setDuration(640L);
                // A null interpolator makes ValueAnimator linear, so the 0-to-1 value advances
                // evenly over 640 ms after a 600 ms delay.
                valueAnimator.setInterpolator(null);
                valueAnimator.addUpdateListener(new AdblockAnimationUpdateListener(this, leftTextY, rightTextY));
                valueAnimator.start();
            }
        }
        else if (position == this.mLocationIndex) {
            // Prev stays visible even when location is page 0; as the only page it becomes an Exit
            // button with its icons removed.
            this.mPrevBtn.setVisibility(View.VISIBLE);
            if (pages.size() == 1) {
                this.mPrevBtn.setCompoundDrawables(null, null, null, null);
                this.mPrevBtn.setText(R.string.exit);
            }
            // The permission check runs each time the location page is selected.
            this.mLocationPageView.checkPermission(this.getOwnerActivity());
        }
    }

    /**
     * Tags each page with its class's simple name, then appends it; callers read mPages.size()
     * first to get the new page's index.
     */
    public final void addPage(TutorialPageView tutorialPageView) {
        tutorialPageView.setTag(tutorialPageView.getClass().getSimpleName());
        this.mPages.add(tutorialPageView);
    }

    @Override
    public void onStart() {
        if (this.mFirstStart) {
            this.mFirstStart = false;
            // ViewPager does not report the initial page as selected, so this sets the buttons and
            // any page 0 animation.
            this.onPageSelected(0);
        }

        // Runs on every start; with no location page the index is -1 and never equals the current
        // item.
        if (this.mViewPager.getCurrentItem() == this.mLocationIndex) {
            this.mLocationPageView.checkPermission(this.getOwnerActivity());
        }
    }

    @Override
    public void setNextVisible(boolean visible) {
        // GONE, not INVISIBLE, so the hidden button takes no space in the layout.
        this.mNextBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClose() {
        // A page's close request dismisses the whole dialog.
        this.dismiss();
    }
}
