/*
 * Builds a frame holding a cursor view and, beneath it, a panel with a drag handle, close button,
 * trackpad and scroll wheel; each child's listener is constructed with this overlay. All positions
 * live in FrameLayout margins. setViewSize or reposition must run with the holder's size before
 * moveTo can clamp, since moveTo reads viewWidth and viewHeight. Every pointer action ends in
 * sendMouseEvent, which builds a one-pointer mouse MotionEvent at the cursor tip and hands it to
 * touchSink.
 */
package com.fenvoro.mousepad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

/**
 * Virtual mouse over the page: a cursor that is dragged directly, or moved from a trackpad panel
 * with a scroll wheel. Clicks, right-clicks and drags are sent at the cursor tip as mouse events
 * to touchSink.
 */
public final class CursorOverlay extends FrameLayout {
    public interface CursorListener {
        void onMotionEvent(MotionEvent event);
    }

    public final CursorListener touchSink;
    /**
     * Always this overlay itself; prepareAnimation adds the ripple through it.
     */
    public final FrameLayout container;
    public final MouseMovableView cursor;
    public final ImageView icon;
    // The trackpad panel, moved by its handle.
    public final FrameLayout dragTarget;
    public final TrackpadView trackpad;
    /**
     * ripple and animation hold the latest ripple view and its scale animation from
     * prepareAnimation; a later call replaces them without removing the earlier view.
     */
    public View ripple;
    public Animation animation;
    public float dragOffsetX, dragOffsetY;
    public boolean pressed, dragging, rightClick;
    /**
     * Holder size last given to setViewSize or reposition; moveTo clamps against it, so both are 0
     * until one of those runs.
     */
    public int viewWidth, viewHeight;
    /**
     * Start time of the current gesture, set on each ACTION_DOWN and reused as the down time of
     * the MOVE, UP and hover events that follow.
     */
    public long downTime;

    public CursorOverlay(final Context context, final boolean scrolling, final CursorListener touchSink) {
        super(context);
        this.touchSink = touchSink;
        this.container = this;
        // Padding around the icon in pixels, from a dimension resource; the tip is the icon's
        // corner inside this padding, so every tip calculation adds it.
        final int padding = getMouseCursorPadding();

        cursor = new MouseMovableView(context, null);
        // The qualified name picks the package-level CursorListener class, not the nested
        // interface of the same name.
        cursor.listener = new com.fenvoro.mousepad.CursorListener(this);
        icon = new ImageView(context);
        icon.setImageResource(R.drawable.icon_cursor_default);
        icon.setPadding(padding, padding, padding, padding);
        cursor.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(cursor, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Panel: a handle bar with a close button on top, the trackpad and the wheel below.
        final int handleHeight = (int) LemonUtilities.dipToPixels(32);
        final int wheelWidth = (int) LemonUtilities.dipToPixels(40);
        dragTarget = new FrameLayout(context);
        final MouseMovableView handle = new MouseMovableView(context, null);
        handle.listener = new ViewDragListener(this);
        handle.setBackgroundColor(Color.DKGRAY);
        dragTarget.addView(handle, new LayoutParams(LayoutParams.MATCH_PARENT, handleHeight));
        final TextView close = new TextView(context);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new ClickListener(this));
        // The close button is a handle-height square over the right end of the handle.
        dragTarget.addView(close, new LayoutParams(handleHeight, handleHeight, Gravity.RIGHT));
        trackpad = new TrackpadView(context, null);
        trackpad.listener = new TrackpadController(this);
        trackpad.setBackgroundColor(Color.argb(160, 96, 96, 96));
        final LayoutParams trackpadParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The margins keep the trackpad clear of the handle strip on top and the wheel strip on
        // the right, where the wheel is placed next.
        trackpadParams.setMargins(0, handleHeight, wheelWidth, 0);
        dragTarget.addView(trackpad, trackpadParams);
        final TrackpadWheelView wheel = new TrackpadWheelView(context, null);
        wheel.listener = new WheelScrollListener(this);
        final LayoutParams wheelParams = new LayoutParams(wheelWidth, LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        wheelParams.topMargin = handleHeight;
        dragTarget.addView(wheel, wheelParams);
        // Index 0 makes the panel the first child, so it is drawn beneath the cursor and the
        // cursor stays visible over it; the panel is 240 by 180 dp.
        addView(dragTarget, 0, new LayoutParams((int) LemonUtilities.dipToPixels(240), (int) LemonUtilities.dipToPixels(180)));

        // The constructor's flag decides at once whether the panel is shown.
        setMousePadScrolling(scrolling);
    }

    public final int getMouseCursorPadding() {
        return getResources().getDimensionPixelSize(R.dimen.mouse_cursor_padding);
    }

    /**
     * Shows the trackpad panel, or leaves only the cursor to be dragged.
     */
    public final void setMousePadScrolling(final boolean scrolling) {
        // GONE rather than INVISIBLE keeps the hidden panel out of measure and layout.
        dragTarget.setVisibility(scrolling ? VISIBLE : GONE);
    }

    /**
     * Places the cursor in the middle and the panel at the bottom of a holder of this size.
     */
    public final void setViewSize(final int width, final int height) {
        viewWidth = width;
        viewHeight = height;
        final LayoutParams cursorParams = (LayoutParams) cursor.getLayoutParams();
        // Example: a 1080 by 1920 holder puts the cursor view's top-left at 540, 960; the tip lies
        // the padding further right and down.
        cursorParams.leftMargin = width / 2;
        cursorParams.topMargin = height / 2;
        final LayoutParams panelParams = (LayoutParams) dragTarget.getLayoutParams();
        // Centres the panel horizontally and rests it on the bottom edge; max(0, …) pins it to the
        // top-left when the holder is smaller. Example: width 1080 and a 720 px panel give
        // leftMargin 180.
        panelParams.leftMargin = Math.max(0, (width - panelParams.width) / 2);
        panelParams.topMargin = Math.max(0, height - panelParams.height);
        // The margins were changed in place on the existing params, so a layout pass is requested
        // for them to apply.
        requestLayout();
    }

    /**
     * Takes a new holder size and pulls the cursor and the panel back inside it.
     */
    public final void reposition(final int width, final int height) {
        viewWidth = width;
        viewHeight = height;
        final LayoutParams cursorParams = (LayoutParams) cursor.getLayoutParams();
        // A negative margin the size of the padding lets the transparent padding hang past the
        // edges, so the tip itself can reach the holder's left and top edges.
        moveTo(cursorParams.leftMargin, cursorParams.topMargin, -getMouseCursorPadding(), cursor);
        final LayoutParams panelParams = (LayoutParams) dragTarget.getLayoutParams();
        // The panel is kept 4 dp inside every edge.
        moveTo(panelParams.leftMargin, panelParams.topMargin, (int) LemonUtilities.dipToPixels(4), dragTarget);
    }

    /**
     * Moves view to x, y, kept margin pixels inside the holder (a negative margin lets it reach
     * past the edges).
     */
    public final void moveTo(final float x, final float y, final int margin, final View view) {
        final LayoutParams params = (LayoutParams) view.getLayoutParams();
        // Clamps x into [margin, viewWidth − view width − margin]; max is applied last, so a view
        // wider than the holder pins to margin. Example: viewWidth 1080, view width 100, margin 12
        // and x 1050 give min(1050, 968) = 968.
        params.leftMargin = (int) Math.max(margin, Math.min(x, viewWidth - view.getWidth() - margin));
        params.topMargin = (int) Math.max(margin, Math.min(y, viewHeight - view.getHeight() - margin));
        // Setting the params again triggers the relayout that moves the view.
        view.setLayoutParams(params);
    }

    /**
     * Sends a mouse event at the cursor tip: the icon's corner inside its padding.
     */
    public final void sendMouseEvent(final int action, final int buttonState) {
        final long now = SystemClock.uptimeMillis();
        // Only a DOWN starts a new gesture time; every other action reuses the last one, so the
        // down time is 0 before the first DOWN.
        if (action == MotionEvent.ACTION_DOWN)
            downTime = now;
        final LayoutParams params = (LayoutParams) cursor.getLayoutParams();
        final MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
        pointer.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        final MotionEvent.PointerCoords coord = new MotionEvent.PointerCoords();
        // Tip in overlay coordinates: cursor margin plus the icon's offset in the cursor plus the
        // padding. Example: margins 540, 960, icon at 0, 0 and padding 12 give 552, 972.
        coord.x = params.leftMargin + icon.getLeft() + getMouseCursorPadding();
        coord.y = params.topMargin + icon.getTop() + getMouseCursorPadding();
        // One pointer, meta state 0, the given button state, precision 1, device 0, edge flags 0,
        // mouse source and flags 0.
        final MotionEvent event = MotionEvent.obtain(downTime, now, action, 1,
                new MotionEvent.PointerProperties[]{pointer}, new MotionEvent.PointerCoords[]{coord},
                0, buttonState, 1.0F, 1.0F, 0, 0, InputDevice.SOURCE_MOUSE, 0);
        touchSink.onMotionEvent(event);
        // The event is recycled as soon as the sink returns, so a sink that keeps it must take its
        // own copy.
        event.recycle();
    }

    /**
     * Hovers the page under the cursor.
     */
    public final void update() {
        // ACTION_HOVER_MOVE with button state 0, so the page sees a pointer moving with no button
        // held.
        sendMouseEvent(MotionEvent.ACTION_HOVER_MOVE, 0);
    }

    public final void clickAtCursor() {
        // A primary-button down followed at once by an up, both at the same point and with the
        // same down time.
        sendMouseEvent(MotionEvent.ACTION_DOWN, MotionEvent.BUTTON_PRIMARY);
        sendMouseEvent(MotionEvent.ACTION_UP, 0);
    }

    public final void performRightClick() {
        // The same down–up pair, but the down carries BUTTON_SECONDARY.
        sendMouseEvent(MotionEvent.ACTION_DOWN, MotionEvent.BUTTON_SECONDARY);
        sendMouseEvent(MotionEvent.ACTION_UP, 0);
    }

    /**
     * beginDrag, continueDrag and finishDrag must run in that order: DOWN sets downTime, MOVE
     * keeps the primary button held at the new tip, and UP releases with no button.
     */
    public static void beginDrag(final CursorOverlay overlay) {
        overlay.sendMouseEvent(MotionEvent.ACTION_DOWN, MotionEvent.BUTTON_PRIMARY);
    }

    public static void continueDrag(final CursorOverlay overlay) {
        overlay.sendMouseEvent(MotionEvent.ACTION_MOVE, MotionEvent.BUTTON_PRIMARY);
    }

    public static void finishDrag(final CursorOverlay overlay) {
        overlay.sendMouseEvent(MotionEvent.ACTION_UP, 0);
    }

    /**
     * Starts a ripple growing from the cursor tip; the caller adds the end listener.
     */
    public static void prepareAnimation(final CursorOverlay overlay) {
        final int size = (int) LemonUtilities.dipToPixels(48);
        final GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.argb(96, 30, 136, 229));
        overlay.ripple = new View(overlay.getContext());
        overlay.ripple.setBackground(circle);
        final LayoutParams cursorParams = (LayoutParams) overlay.cursor.getLayoutParams();
        final LayoutParams params = new LayoutParams(size, size);
        // Shifting the margins back by half the 48 dp size centres the circle on the cursor tip.
        params.leftMargin = cursorParams.leftMargin + overlay.getMouseCursorPadding() - size / 2;
        params.topMargin = cursorParams.topMargin + overlay.getMouseCursorPadding() - size / 2;
        // Nothing here removes the ripple, so each call adds another view to the container.
        overlay.container.addView(overlay.ripple, params);
        // Scales from nothing to full size around the view's own centre over 500 ms, so the circle
        // grows out of the tip.
        overlay.animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        overlay.animation.setDuration(500);
        overlay.ripple.startAnimation(overlay.animation);
    }
}
