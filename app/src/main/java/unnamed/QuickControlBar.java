/*
 * Builds a horizontal row of four text buttons, each mapped to an action number from 1 to 4, and
 * positions it by margins inside a FrameLayout parent. Every button sends its touches to onTouch,
 * which records the press, turns a larger move into a clamped drag, and saves the final margins in
 * app preferences. Clicks go to onAction, which uses the current tab for back and forward and
 * posts tab-list or menu events. The bar registers on the observer registry when it is built and
 * recomputes its visibility whenever mouse pad or gamepad events arrive.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvoro.app.MainView;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;

/**
 * Floating buttons over the page: back, forward, all tabs and menu. Dragging the bar moves it,
 * and its offset from the bottom-left corner is saved for the next time it is shown. It steps
 * aside while the mouse pad or the gamepad is shown.
 */
public final class QuickControlBar extends LinearLayout implements View.OnTouchListener {
    /**
     * The host supplies this so the bar can ask which overlays are open.
     */
    public interface QuickControlListener {
        boolean isGamepadShown();

        boolean isMousePadShown();
    }

    public final QuickControlListener listener;
    /**
     * Held weakly so the bar does not keep the main view alive; actions are dropped once the view
     * is gone.
     */
    public final WeakReference<MainView> mainViewRef;
    public final ObserverRegistry eventBus;
    /**
     * The raw touch position and margins at ACTION_DOWN. Each move is measured from these values,
     * not from the previous event.
     */
    public float downX;
    public float downY;
    public int downLeft;
    public int downBottom;
    /**
     * Set once a move passes the slop, and kept until the next down, so that later small moves
     * keep dragging.
     */
    public boolean dragged;

    public QuickControlBar(Context context, QuickControlListener listener, WeakReference<MainView> mainViewRef) {
        super(context);
        this.listener = listener;
        this.mainViewRef = mainViewRef;
        this.eventBus = ObserverRegistry.getInstance(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xCC333333);
        // These action numbers must match the cases in onAction, where 4 falls through to the
        // default case.
        addButton(R.string.back, 1);
        addButton(R.string.forward, 2);
        addButton(R.string.tabs, 3);
        addButton(R.string.menu, 4);
        eventBus.register(this);
        // Sets the starting visibility from the listener, so the listener must be able to answer
        // while the bar is still being built.
        updateVisibility();
    }

    public final void addButton(int textRes, final int action) {
        TextView button = new TextView(getContext());
        button.setText(textRes);
        button.setTextColor(0xFFFFFFFF);
        button.setGravity(Gravity.CENTER);
        // Uses 12 dp of padding converted to pixels by screen density; at density 2 that is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        // Touches are heard on the buttons themselves, so a drag can start from any button.
        button.setOnTouchListener(this);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The platform performs no click when the touch listener consumed the up event, so
                // a drag does not also fire the action.
                onAction(action);
            }
        });
        addView(button);
    }

    public final void onAction(int action) {
        MainView mainView = mainViewRef.get();
        if (mainView == null) {
            return;
        }
        // The tab may be null, in which case back and forward do nothing.
        Tab tab = PageResolver.instance.getCurrentTab(mainView.tabManagerRef);
        switch (action) {
            case 1:
                if (tab != null && tab.canGoBack()) {
                    tab.goBack();
                }
                break;
            case 2:
                if (tab != null && tab.hasForwardHistory()) {
                    tab.goForward();
                }
                break;
            case 3:
                eventBus.post(new ShowAllTabsEvent());
                break;
            // Any action number other than 1 to 3 opens the menu.
            default:
                eventBus.post(new ShowSettingsEvent());
                break;
        }
    }

    /**
     * A move beyond the touch slop drags the whole bar; a tap stays a click on the button.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The bar must sit in a FrameLayout, otherwise this cast fails.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downLeft = params.leftMargin;
                downBottom = params.bottomMargin;
                dragged = false;
                // Returns false so that the button still sees the press and can click.
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Uses an 8 dp slop; at density 2 a move must exceed 16 px on one axis to start a
                // drag.
                int slop = (int) (8 * getResources().getDisplayMetrics().density);
                if (dragged || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    dragged = true;
                    View parent = (View) getParent();
                    // The margin is clamped so the bar stays inside the parent. For example, with
                    // a parent 1000 px wide, a bar 300 px wide, a start of 600 and dx of +200, the
                    // result is min(700, 800) = 700.
                    params.leftMargin = Math.max(0, Math.min(parent.getWidth() - getWidth(), downLeft + (int) dx));
                    // Screen y grows downward, so a move up (negative dy) increases bottomMargin.
                    params.bottomMargin = Math.max(0, Math.min(parent.getHeight() - getHeight(), downBottom - (int) dy));
                    setLayoutParams(params);
                    // Clears the button's pressed look once the drag takes over.
                    v.setPressed(false);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
                // Only a drag saves the offsets; a tap leaves the stored ones untouched.
                if (dragged) {
                    AppData.preferences.prefs.edit()
                            .putInt("quick_control_offset_left", params.leftMargin)
                            .putInt("quick_control_offset_bottom", params.bottomMargin)
                            .apply();
                    return true;
                }
                return false;
            default:
                // Cancel and other actions are consumed only while a drag is under way.
                return dragged;
        }
    }

    public final void updateVisibility() {
        boolean covered = listener.isMousePadShown() || listener.isGamepadShown();
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space and receives no
        // touches.
        setVisibility(covered ? GONE : VISIBLE);
    }

    @Subscribe
    public void onEvent(MousePadEvent event) {
        updateVisibility();
    }

    @Subscribe
    public void onEvent(GamepadEvent event) {
        updateVisibility();
    }
}
