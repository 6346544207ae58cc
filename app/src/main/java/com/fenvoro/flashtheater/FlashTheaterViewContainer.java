/*
 * Hosts two draggable floating buttons and the FlashMoreMenu over the flash theater view. A short
 * tap on the keyboard button hides the overlays owned by the MainView delegate, and a tap on the
 * more button opens the menu, hiding both buttons until setMoreMenuShown(false). Horizontal drags
 * move either button within minimum side margins; on release the button is pushed clear of the
 * other one and its margins are saved in preferences, which onAttachedToWindow reads back through
 * placeButton. Restoring and saving happen only when setDelegate was called before attachment, and
 * the touch state fields are shared by both buttons' handlers.
 */
package com.fenvoro.flashtheater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import unnamed.AppData;
import unnamed.EnumUtils;
import unnamed.BillingEvents;
import unnamed.UiEvent;

public class FlashTheaterViewContainer extends FrameLayout implements
                                                          FlashMoreMenu.MoreMenuDelegate,
                                                          View.OnClickListener,
                                                          View.OnTouchListener {
    /**
     * Empty marker type; hideOverlays and the menu's click listeners cast it to MainView, so it
     * must be a MainView.
     */
    public interface ContainerDelegate {
    }

    public ContainerDelegate delegate = null;
    public final TextView keyboardButton;
    public final TextView moreButton;
    public final FlashMoreMenu moreMenu;
    /**
     * Holds the touched button's left and right margins as captured at ACTION_DOWN, in that order;
     * each move computes new margins from these plus the total finger travel.
     */
    public final int[] marginsAtDown = new int[2];
    /**
     * Field initialisers run after the FrameLayout constructor returns, so getContext is already
     * available here.
     */
    public final int moveThreshold = getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_touch_move_threshold);
    public float touchDownX;
    /**
     * Becomes true once a move passes moveThreshold and is returned by onTouch, so a completed
     * drag consumes the touch and the click listener never fires for it.
     */
    public boolean dragging = false;
    public boolean moreMenuShown = false;

    /**
     * A null margin means nothing was read from preferences, and the button keeps its layout
     * position. The smaller margin picks the anchored side, ties going right: left 10000 and right
     * 48 anchor bottom-right with a right margin of 48, and only that margin is written.
     */
    public static void placeButton(TextView button, Integer leftMargin, Integer rightMargin) {
        if (leftMargin == null || rightMargin == null) {
            return;
        }
        LayoutParams frameParams = (LayoutParams)button.getLayoutParams();
        if (rightMargin <= leftMargin) {
            frameParams.rightMargin = rightMargin;
            frameParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else {
            frameParams.leftMargin = leftMargin;
            frameParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        }
        button.setLayoutParams(frameParams);
    }

    public FlashTheaterViewContainer(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashTheaterViewContainer(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.viewcomp_theater_mode, this, true);

        keyboardButton = (TextView)findViewById(R.id.flashKeyboardButton);
        moreButton = (TextView)findViewById(R.id.flashMoreButton);
        moreMenu = (FlashMoreMenu)findViewById(R.id.flashMoreMenu);

        // Each button gets both listeners; onTouch returns false until a drag starts, which lets
        // an ordinary tap reach onClick.
        keyboardButton.setOnClickListener(this);
        keyboardButton.setOnTouchListener(this);
        moreButton.setOnClickListener(this);
        moreButton.setOnTouchListener(this);
    }

    public void setDelegate(ContainerDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * With a delegate, posts UiEvent(9) on the MainView event bus and makes its gamepad and mouse
     * pad views invisible when they exist; the menu is closed in every case, and the flash theater
     * view is hidden last when present.
     */
    public final void hideOverlays() {
        if (delegate != null) {
            ((MainView)delegate).eventBus.post(new UiEvent(9));
            if (((MainView)delegate).gamepadView != null) {
                ((MainView)delegate).gamepadView.setVisibility(View.INVISIBLE);
            }
            if (((MainView)delegate).mousePadView != null) {
                ((MainView)delegate).mousePadView.setVisibility(View.INVISIBLE);
            }
        }
        setMoreMenuShown(false);
        if (delegate != null) {
            if (((MainView)delegate).flashTheaterView != null) {
                ((MainView)delegate).flashTheaterView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns early when the state is unchanged, so repeated calls do not reorder views.
     */
    public final void setMoreMenuShown(boolean shown) {
        if (moreMenuShown == shown) {
            return;
        }
        moreMenuShown = shown;
        View moreMenuButton = moreButton;
        View keyboardButton = this.keyboardButton;
        View moreMenu = this.moreMenu;
        if (shown) {
            // Both floating buttons hide while the menu is open, and bringing the menu and then
            // this container to the front keeps the menu above sibling views.
            moreMenuButton.setVisibility(View.INVISIBLE);
            keyboardButton.setVisibility(View.INVISIBLE);
            moreMenu.setVisibility(View.VISIBLE);
            moreMenu.bringToFront();
            FlashTheaterViewContainer.this.bringToFront();
        } else {
            moreMenu.setVisibility(View.INVISIBLE);
            moreMenuButton.setVisibility(View.VISIBLE);
            // bringToFront moves each button to the end of the child list so it draws above the
            // now invisible menu.
            moreMenuButton.bringToFront();
            keyboardButton.setVisibility(View.VISIBLE);
            keyboardButton.bringToFront();
        }
    }

    // Overrides of FrameLayout and its parents.

    @Override
    public final void onAttachedToWindow() {
        // Margins and quality stay null and zero without a delegate, so no position or quality is
        // restored.
        super.onAttachedToWindow();

        Integer keyboardLeft = null, keyboardRight = null, menuLeft = null, menuRight = null;
        int flashQuality = 0;
        boolean validDelegate = delegate != null;
        if (validDelegate) {
            // 10000 stands for "unset", so placeButton anchors to the other side.
            keyboardLeft = AppData.preferences.prefs.getInt("FLASH_KEYBOARD_BUTTON_LEFT_MARGIN",
                    LemonUtilities.appContext.getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_min_left_margin));
            keyboardRight = AppData.preferences.prefs.getInt("FLASH_KEYBOARD_BUTTON_RIGHT_MARGIN", 10000);
            menuLeft = AppData.preferences.prefs.getInt("FLASH_MORE_MENU_BUTTON_LEFT_MARGIN", 10000);
            menuRight = AppData.preferences.prefs.getInt("FLASH_MORE_MENU_BUTTON_RIGHT_MARGIN",
                    LemonUtilities.appContext.getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_min_right_margin));
            flashQuality = AppData.preferences.getFlashQuality();
        }

        keyboardButton.setTypeface(BillingEvents.getIconTypeface());
        keyboardButton.setText("\ue911");
        moreButton.setTypeface(BillingEvents.getIconTypeface());
        moreButton.setText("\ue934");
        // Makes the menu's casts of its delegate to FlashTheaterViewContainer resolve to this
        // container.
        moreMenu.delegate = this;

        // A stored quality of zero is left alone; moving the seek bar here calls the menu's
        // onProgressChanged, which rewrites the quality preference.
        if (validDelegate && flashQuality != 0) {
            moreMenu.qualitySeekBar.setProgress(EnumUtils.ordinal(flashQuality));
        }

        if (validDelegate) {
            placeButton(keyboardButton, keyboardLeft, keyboardRight);
            placeButton(moreButton, menuLeft, menuRight);
        }
    }

    // Overrides of View.OnClickListener.

    @Override
    public final void onClick(View v) {
        // Reached only for taps, because onTouch consumes the gesture once dragging is true.
        if (v == keyboardButton) {
            hideOverlays();
        } else if (v == moreButton) {
            setMoreMenuShown(true);
        }
    }

    // Overrides of View.OnTouchListener.

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (v == keyboardButton) {
            int screenWidth = LemonUtilities.getScreenWidth();
            int keyboardWidth = getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_width);
            int minLeftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_min_left_margin);
            int minRightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_min_right_margin);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the button moves under the finger,
                    // which would shift coordinates measured relative to the view.
                    touchDownX = event.getRawX();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)v.getLayoutParams();
                    marginsAtDown[0] = params.leftMargin;
                    marginsAtDown[1] = params.rightMargin;
                    dragging = false;
                    break;

                case MotionEvent.ACTION_MOVE: {
                    float touchX = event.getRawX();
                    int deltaX = (int)(event.getRawX() - touchDownX);
                    // Movement under the threshold is ignored, but once dragging is set every
                    // later move is applied; with a threshold of 8, a 5-pixel travel does nothing
                    // while 9 pixels start the drag.
                    if (dragging || Math.abs(deltaX) > moveThreshold) {
                        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)v.getLayoutParams();
                        int newLeftMargin = marginsAtDown[0] + deltaX;
                        int newRightMargin = marginsAtDown[1] - deltaX;

                        // Ensure that the button doesn't go past the min margins.
                        if ((params1.gravity == (Gravity.BOTTOM | Gravity.RIGHT))) {
                            int clampedRightMargin = minRightMargin;
                            if (newRightMargin > minRightMargin) {
                                clampedRightMargin = screenWidth - (keyboardWidth + minLeftMargin);
                                if (newRightMargin < clampedRightMargin) {
                                    clampedRightMargin = newRightMargin;
                                }
                            }
                            // Zeroing the left margin keeps the right margin the only horizontal
                            // offset, and the bottom margin is reset from its dimension each time.
                            params1.setMargins(0, 0, clampedRightMargin, getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        } else {
                            int clampedLeftMargin = minLeftMargin;
                            if (newLeftMargin > minLeftMargin) {
                                clampedLeftMargin = screenWidth - (keyboardWidth + minRightMargin);
                                if (newLeftMargin < clampedLeftMargin) {
                                    clampedLeftMargin = newLeftMargin;
                                }
                            }
                            params1.setMargins(clampedLeftMargin, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        }
                        v.setLayoutParams(params1);
                        dragging = true;
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    // Without a drag the layout is untouched and onTouch returns false, so the tap
                    // still reaches onClick.
                    if (dragging) {
                        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams)v.getLayoutParams();
                        int leftMargin = params2.leftMargin;
                        int rightMargin = params2.rightMargin;

                        // If we were anchored with a right gravity, convert to a left margin and snap.
                        if ((params2.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            leftMargin = screenWidth - rightMargin - keyboardWidth;
                        } else if ((params2.gravity & Gravity.LEFT) == Gravity.LEFT){
                            rightMargin = screenWidth - leftMargin - keyboardWidth;
                        }

                        // The more button's left edge is converted with keyboardWidth, which comes
                        // from the same flash_overlay_button_width dimension.
                        LayoutParams foo = (LayoutParams)moreButton.getLayoutParams();
                        int moreLeft = foo.leftMargin;
                        int moreRight = foo.rightMargin;
                        if ((foo.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            // convert to left
                            moreLeft = screenWidth - moreRight - keyboardWidth;
                        }

                        // Push the button aside so it doesn't overlap the more button.
                        int leftDelta = leftMargin - moreLeft;
                        // If the left edges are closer than one button width, the dropped button
                        // is pushed away by the shortfall: left 500 against 450 gives a gap of 50
                        // and extra 70, moving it to 570, exactly one width apart.
                        if (Math.abs(leftDelta) < keyboardWidth) {
                            int extra = keyboardWidth - Math.abs(leftDelta);
                            if (leftMargin >= moreLeft) {
                                leftMargin += extra;
                                rightMargin -= extra;
                            } else {
                                leftMargin -= extra;
                                rightMargin += extra;
                            }
                        }

                        // A push past a minimum margin jumps the button two widths the other way,
                        // past the other button; these two checks do not re-clamp the result.
                        if (rightMargin < minRightMargin) {
                            leftMargin -= 2*keyboardWidth;
                            rightMargin += 2*keyboardWidth;
                        }
                        if (leftMargin < minLeftMargin) {
                            leftMargin += 2*keyboardWidth;
                            rightMargin -= 2*keyboardWidth;
                        }

                        // The anchor side chosen by placeButton is kept during a drag, so only
                        // that side's margin is written back.
                        if ((params2.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            params2.setMargins(0, 0, rightMargin,
                                               getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        } else if ((params2.gravity & Gravity.LEFT) == Gravity.LEFT) {
                            params2.setMargins(leftMargin, 0, 0,
                                               getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        }
                        v.setLayoutParams(params2);
                        // Both margins are saved, and on the next attach placeButton anchors to
                        // whichever is smaller, so a button dropped nearer the other edge may
                        // switch sides: left 900 and right 60 reload as a bottom-right anchor.
                        if (delegate != null) {
                            AppData.preferences.saveInt(leftMargin, "FLASH_KEYBOARD_BUTTON_LEFT_MARGIN");
                            AppData.preferences.saveInt(rightMargin, "FLASH_KEYBOARD_BUTTON_RIGHT_MARGIN");
                        }
                    }
                    break;
                }

                default:
                    // Other actions, such as ACTION_CANCEL, are not consumed and leave dragging
                    // and the margins as they are.
                    return false;
            }
            return dragging;
        }
        else if (v == moreButton) {
            int screenWidth = LemonUtilities.getScreenWidth();
            int moreMenuButtonWidth = getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_width);
            int minLeftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_min_left_margin);
            int minRightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_min_right_margin);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getRawX();
                    LayoutParams params = (LayoutParams)v.getLayoutParams();
                    marginsAtDown[0] = params.leftMargin;
                    marginsAtDown[1] = params.rightMargin;
                    dragging = false;
                    break;

                case MotionEvent.ACTION_MOVE: {
                    float touchX = event.getRawX();
                    int deltaX = (int)(event.getRawX() - touchDownX);
                    if (dragging || Math.abs(deltaX) > moveThreshold) {
                        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)v.getLayoutParams();
                        int newRightMargin = marginsAtDown[1] - deltaX;
                        int newLeftMargin = marginsAtDown[0] + deltaX;

                        // Ensure that the button doesn't go past the min margins.
                        if ((params1.gravity == (Gravity.BOTTOM | Gravity.RIGHT))) {
                            int clampedRightMargin = minRightMargin;
                            if (newRightMargin > minRightMargin) {
                                clampedRightMargin = screenWidth - (moreMenuButtonWidth + minLeftMargin);
                                if (newRightMargin < clampedRightMargin) {
                                    clampedRightMargin = newRightMargin;
                                }
                            }
                            params1.setMargins(0, 0, clampedRightMargin, getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        } else {
                            int clampedLeftMargin = minLeftMargin;
                            if (newLeftMargin > minLeftMargin) {
                                clampedLeftMargin = screenWidth - (moreMenuButtonWidth + minRightMargin);
                                if (newLeftMargin < clampedLeftMargin) {
                                    clampedLeftMargin = newLeftMargin;
                                }
                            }
                            params1.setMargins(clampedLeftMargin, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        }
                        v.setLayoutParams(params1);
                        dragging = true;
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    if (dragging) {
                        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams)v.getLayoutParams();
                        int leftMargin = params2.leftMargin;
                        int rightMargin = params2.rightMargin;

                        // If we were anchored with a right gravity, convert to a left margin and snap.
                        if ((params2.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            leftMargin = screenWidth - rightMargin - moreMenuButtonWidth;
                        } else if ((params2.gravity & Gravity.LEFT) == Gravity.LEFT){
                            rightMargin = screenWidth - leftMargin - moreMenuButtonWidth;
                        }

                        // The keyboard button's left edge is converted the same way so the two
                        // buttons are compared by left edge.
                        LayoutParams foo = (LayoutParams)keyboardButton.getLayoutParams();
                        int keyboardLeft = foo.leftMargin;
                        int keyboardRight = foo.rightMargin;
                        if ((foo.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            // convert to left
                            keyboardLeft = screenWidth - keyboardRight - moreMenuButtonWidth;
                        }

                        // Push the button aside so it doesn't overlap the keyboard button.
                        int leftDelta = leftMargin - keyboardLeft;
                        if (Math.abs(leftDelta) < moreMenuButtonWidth) {
                            int extra = moreMenuButtonWidth - Math.abs(leftDelta);
                            if (leftMargin >= keyboardLeft) {
                                leftMargin += extra;
                                rightMargin -= extra;
                            } else {
                                leftMargin -= extra;
                                rightMargin += extra;
                            }
                        }

                        if (rightMargin < minRightMargin) {
                            leftMargin -= 2*moreMenuButtonWidth;
                            rightMargin += 2*moreMenuButtonWidth;
                        }
                        if (leftMargin < minLeftMargin) {
                            leftMargin += 2*moreMenuButtonWidth;
                            rightMargin -= 2*moreMenuButtonWidth;
                        }

                        if ((params2.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            params2.setMargins(0, 0, rightMargin,
                                               getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        } else if ((params2.gravity & Gravity.LEFT) == Gravity.LEFT) {
                            params2.setMargins(leftMargin, 0, 0,
                                               getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        }
                        v.setLayoutParams(params2);
                        if (delegate != null) {
                            AppData.preferences.saveInt(leftMargin, "FLASH_MORE_MENU_BUTTON_LEFT_MARGIN");
                            AppData.preferences.saveInt(rightMargin, "FLASH_MORE_MENU_BUTTON_RIGHT_MARGIN");
                        }
                    }
                    break;
                }

                default:
                    return false;
            }
            return dragging;
        }
        // Touches on any other view are not consumed.
        return false;
    }
}
