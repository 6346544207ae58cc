/*
 * Builds the pop-up menu of the flash theater overlay: the constructor inflates the layout into
 * this RelativeLayout, styles six icon buttons through setupButton, gives each a listener built
 * around this menu, and registers with ObserverRegistry so the two @Subscribe handlers receive
 * events until the view is detached. CameraOptionsEvent shows or hides the mirror and flip buttons
 * and reruns updateLayout, which picks a row or column arrangement and button margins from the
 * screen width, while MousePadEvent only retints the mouse button. Moving the quality seek bar
 * stores a quality level in preferences, but only once the menu's delegate, which must be a
 * FlashTheaterViewContainer, itself has a delegate.
 */
package com.fenvoro.flashtheater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import java.util.ArrayList;

import unnamed.AppData;
import unnamed.CameraOptionsEvent;
import unnamed.BillingEvents;
import unnamed.MousePadEvent;
import unnamed.ObserverRegistry;
import org.greenrobot.eventbus.Subscribe;

public class FlashMoreMenu extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    public boolean keyboardOn = false;
    public boolean mouseOn = false;
    public boolean gamepadOn = false;
    /**
     * Flipped by FlipCameraClickListener and MirrorCameraClickListener on each click, which then
     * tint the matching button with activeFilter or inactiveFilter.
     */
    public boolean flipCameraOn = false;
    public boolean mirrorCameraOn = false;
    /**
     * Starts false, so the mirror and flip buttons are GONE after the constructor's updateLayout
     * until a CameraOptionsEvent reports them visible.
     */
    public boolean cameraOptionsVisible = false;

    public MoreMenuDelegate delegate;
    public final View contentView;
    public final LinearLayout qualityLayout;
    public final LinearLayout buttonLayout;
    public final SeekBar qualitySeekBar;
    /**
     * Filled by setupButton in call order, so after the constructor it holds six buttons with
     * mirror and flip first; updateLayout sizes margins from this count.
     */
    public final ArrayList<TextView> buttons = new ArrayList<>();
    public final TextView mirrorCameraButton;
    public final TextView flipCameraButton;
    public final TextView keyboardButton;
    public final TextView mouseButton;
    public final TextView gamepadButton;
    public final View backgroundView;
    public final View validArea;
    /**
     * SRC mode makes the button background draw as this colour, white at alpha 51 of 255 (about
     * 20%) for an active toggle, while inactiveFilter uses the same alpha in black.
     */
    public final PorterDuffColorFilter activeFilter = new PorterDuffColorFilter(Color.argb(51, 255, 255, 255), PorterDuff.Mode.SRC);
    public final PorterDuffColorFilter inactiveFilter = new PorterDuffColorFilter(Color.argb(51, 0, 0, 0), PorterDuff.Mode.SRC);

    /**
     * Carries no methods; the menu and its click listeners cast it to FlashTheaterViewContainer,
     * so any other implementation fails with a ClassCastException there.
     */
    public interface MoreMenuDelegate {
    }

    public FlashMoreMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns the root it was given, so contentView refers to
        // this menu itself rather than to the inflated child.
        contentView = LayoutInflater.from(context).inflate(R.layout.flash_more_menu, this, true);
        TextView flashQualityTextView = (TextView) findViewById(R.id.flashQualityTextView);
        LinearLayout flashQualitySeekBarLayout = (LinearLayout)findViewById(R.id.flashQualitySeekBarLayout);
        qualityLayout = (LinearLayout)findViewById(R.id.flashQualityLayout);
        buttonLayout = (LinearLayout)findViewById(R.id.flashButtonLayout);
        qualitySeekBar = (SeekBar)findViewById(R.id.flashQualitySeekBar);

        mirrorCameraButton = (TextView)findViewById(R.id.flashMirrorCameraButton);
        flipCameraButton = (TextView)findViewById(R.id.flashFlipCameraButton);
        keyboardButton = (TextView)findViewById(R.id.flashKeyboardButton);
        mouseButton = (TextView)findViewById(R.id.flashMouseButton);
        gamepadButton = (TextView)findViewById(R.id.flashGamepadButton);
        TextView exitButton = (TextView)findViewById(R.id.flashExitButton);
        backgroundView = (View)findViewById(R.id.flashMoreMenuBackground);
        validArea = (View)findViewById(R.id.flashMoreMenuValidArea);

        // The order of these calls fixes the order of buttons, and updateLayout relies on mirror
        // and flip being two of the entries when it subtracts two while camera options are hidden.
        setupButton(mirrorCameraButton, "\ue924", new MirrorCameraClickListener(this));
        setupButton(flipCameraButton, "\ue925", new FlipCameraClickListener(this));
        setupButton(keyboardButton, "\ue929", new FlashMoreMenuToggleListener(this));
        setupButton(mouseButton, "\ue928", new FlashMoreMenuTrackpadListener(this));
        setupButton(gamepadButton, "\ue927", new FlashMoreMenuModeListener(this));
        setupButton(exitButton, "\ue926", new FlashMoreMenuResetListener(this));

        qualitySeekBar.setOnSeekBarChangeListener(this);
        backgroundView.setOnTouchListener(new FlashTheaterTouchListener(this));

        // Runs before registration with cameraOptionsVisible still false, giving the initial
        // horizontal layout without the camera buttons.
        updateLayout();
        ObserverRegistry.getInstance(context).register(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        ObserverRegistry.getInstance(getContext()).unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onEvent(MousePadEvent event) {
        // The flag follows the event rather than being toggled, so repeated identical events leave
        // the tint unchanged.
        mouseOn = event.enabled;
        Drawable mouseButtonDrawable = mouseButton.getBackground();
        if (mouseOn) {
            mouseButtonDrawable.setColorFilter(activeFilter);
        } else {
            mouseButtonDrawable.setColorFilter(inactiveFilter);
        }
    }

    @Subscribe
    public void onEvent(CameraOptionsEvent event) {
        cameraOptionsVisible = event.visible;
        updateLayout();
    }

    /**
     * Each button must already have a background drawable, since it is tinted inactive here
     * without a null check; the button is also appended to buttons so later layouts include it.
     */
    public final void setupButton(TextView button, String text, OnClickListener onClickListener) {
        button.setTypeface(BillingEvents.getIconTypeface());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        Drawable drawable = button.getBackground();
        drawable.setColorFilter(inactiveFilter);
        button.setOnClickListener(onClickListener);
        buttons.add(button);
    }

    /**
     * Chooses the orientation and side margins of the button row and the orientation of the
     * quality row from the current screen width and dimension resources.
     */
    public final void updateLayout() {
        int optionsCount;
        int screenWidth = LemonUtilities.getScreenWidth();
        int buttonWidth = getContext().getResources().getDimensionPixelSize(R.dimen.flash_function_button_width);
        int buttonMarginX = getContext().getResources().getDimensionPixelSize(R.dimen.flash_function_button_margin_x);
        int buttonMarginY = getContext().getResources().getDimensionPixelSize(R.dimen.flash_function_button_margin_y);
        // do our best to determine when we need to switch from horizontal to vertical arrangement
        // of function buttons depending on the relative number of buttons and the device orientation
        if(cameraOptionsVisible) {
            mirrorCameraButton.setVisibility(View.VISIBLE);
            flipCameraButton.setVisibility(View.VISIBLE);
            // The per-button footprint is the width plus twice half the x margin, with integer
            // division dropping one pixel for an odd margin; for example 6 buttons of width 120
            // with margin 16 need 6 * (16 + 120) = 816, so a 1080-pixel screen stays horizontal.
            if (screenWidth > buttons.size() * (2 * (buttonMarginX / 2) + buttonWidth)) {
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                optionsCount = buttons.size();
            } else {
                buttonLayout.setOrientation(LinearLayout.VERTICAL);
                // In the vertical case the count used for margins is half the list rounded, so six
                // buttons give Math.round(3.0f) = 3.
                optionsCount = Math.round(buttons.size() / 2f);
            }
        } else {
            mirrorCameraButton.setVisibility(View.GONE);
            flipCameraButton.setVisibility(View.GONE);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Mirror and flip are GONE here, so only the other entries (four of six) share the
            // width.
            optionsCount = buttons.size() - 2;
        }
        if (LemonUtilities.isDesktop()) {
            gamepadButton.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.GONE);
            mouseButton.setVisibility(View.GONE);
        }
        // Splits the spare width evenly between both sides of each button: with screen 1080, four
        // buttons of 120, ((1080 - 480) / 4) / 2 = 75, which the check below caps at
        // buttonMarginX; a result below zero is not raised.
        int margin = (((screenWidth - (optionsCount * buttonWidth)) / optionsCount) / 2);
        if (margin > buttonMarginX) {
            margin = buttonMarginX;
        }
        for (TextView button : buttons) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)button.getLayoutParams();
            params.setMargins(margin, buttonMarginY, margin, buttonMarginY);
            button.setLayoutParams(params);
        }

        int qualityTextWidth = getContext().getResources().getDimensionPixelSize(R.dimen.flash_quality_text_width);
        int seekBarLayoutWidth = getContext().getResources().getDimensionPixelSize(R.dimen.flash_quality_seekbar_layout_width);
        if (screenWidth > qualityTextWidth + seekBarLayoutWidth) {
            qualityLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            qualityLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == qualitySeekBar) {
            // Seek bar positions 0..2 map to quality levels 1..3; anything else falls back to 2.
            int quality = 2;
            switch (progress) {
            case 0:
                quality = 1;
                break;
            case 1:
                quality = 2;
                break;
            case 2:
                quality = 3;
                break;
            }
            // Fires for programmatic setProgress as well as user drags, since fromUser is not
            // checked, so the position restored by the container on attach is written back too.
            if (delegate != null && ((FlashTheaterViewContainer)delegate).delegate != null) {
                AppData.preferences.setFlashQuality(quality);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        seekBar.getProgress();
    }
}
