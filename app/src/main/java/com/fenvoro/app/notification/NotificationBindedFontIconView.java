/*
 * Font icon view that draws a filled circle badge while any of its notification keys is still
 * unmarked in a PrefStore. The constructor reads keys, a trackable flag, badge type, colour,
 * radius and offsets from styled attributes. Every onDraw re-checks the store and places the badge
 * using the size saved in onSizeChanged. persistKeys marks the keys as shown and redraws so the
 * badge goes away, and click listeners are wrapped in TrackingClickListener.
 */
package com.fenvoro.app.notification;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvoro.puffinPlus.R;
import com.shamanland.fonticon.FontIconView;

import unnamed.StringUtils;
import unnamed.EnumUtils;
import unnamed.PrefStore;
import unnamed.TrackingClickListener;

public class NotificationBindedFontIconView extends FontIconView {
    /**
     * Default badge type when attribute 3 is unset; it is matched against ordinals, not used as a
     * type itself.
     */
    public static final int NO_BADGE = 0;

    public final Paint badgePaint;
    public final int badgeType;
    public final float badgeRadius;
    public final float badgeOffsetX;
    public final float badgeOffsetY;

    public final String[] notificationKeys;
    /**
     * Not final because setModelStringId may replace it after construction.
     */
    public String notificationKey;
    public final boolean trackable;

    /**
     * Zero until the first onSizeChanged, so a badge placed from the view edges uses 0 before
     * layout.
     */
    public int viewWidth;
    public int viewHeight;

    public final PrefStore notificationStore;

    public NotificationBindedFontIconView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.NotificationBindedFontIconView);
    }

    public NotificationBindedFontIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int badgeColor;
        TypedArray atts = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.NotificationBindedFontIconView, defStyleAttr,
                R.style.NotificationBindedFontIconView);
        try {
            // Indices are positions in the NotificationBindedFontIconView styleable; a resource id
            // of 0 at index 7 means no key array, leaving notificationKeys null.
            notificationKey = atts.getString(6);
            int keysResourceId = atts.getResourceId(7, 0);
            if (keysResourceId != 0)
                notificationKeys = atts.getResources().getStringArray(keysResourceId);
            else
                notificationKeys = null;

            trackable = atts.getBoolean(5, false);

            // The attribute value must equal the ordinal of one of EnumUtils.values(4); for
            // example 2 selects the value whose ordinal is 2, and a number with no match throws
            // IllegalArgumentException, which the finally block still follows with recycle.
            int badgeType = atts.getInt(3, NO_BADGE);
            int foundType = 0;
            boolean isValid = false;
            for (int t : EnumUtils.values(4)) {
                if (EnumUtils.ordinal(t) == badgeType) {
                    foundType = t;
                    isValid = true;
                    break;
                }
            }
            if (!isValid)
                throw new IllegalArgumentException("Invalid parameter:" + badgeType);
            this.badgeType = foundType;

            // Defaults are red, radius 20 and offsets 4; getDimension returns pixels when the
            // attribute is set.
            badgeColor = atts.getColor(0, Color.RED);
            badgeRadius = atts.getDimension(4, 20f);
            badgeOffsetX = atts.getDimension(1, 4f);
            badgeOffsetY = atts.getDimension(2, 4f);
        } finally {
            atts.recycle();
        }

        // The paint is built after the try because badgeColor is only assigned inside it.
        badgePaint = new Paint();
        badgePaint.setAntiAlias(true);
        badgePaint.setColor(badgeColor);

        notificationStore = new PrefStore(context);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Every listener passed in, as given, is wrapped together with this view, so clicks always
        // go through TrackingClickListener.
        super.setOnClickListener(new TrackingClickListener(this, l));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The store is read on each draw, so a change in it shows only once the view is
        // invalidated.
        if (needToShowNotification()) {
            PointF position = getBadgeOffset();
            canvas.drawCircle(position.x, position.y, badgeRadius, badgePaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * True as soon as one array key maps to a non-null pref key whose stored flag is false or
     * missing; example: keys {a, b} with a stored true and b absent gives true at b. Otherwise the
     * single key decides, and with no keys at all the result is false.
     */
    private boolean needToShowNotification() {
        PrefStore prefStore = notificationStore;
        // Check all notification keys
        if (notificationKeys != null && notificationKeys.length > 0) {
            boolean shouldShow = false;
            for (String key : notificationKeys) {
                String prefKey = PrefStore.toPrefKey(key);
                shouldShow = prefKey != null && !prefStore.prefs.getBoolean(prefKey, false);
                if (shouldShow) break;
            }
            if (shouldShow)
                return true;
        }
        // Check single notification key
        if (!StringUtils.isEmpty(notificationKey)) {
            // The single key is looked up with the "NG:" prefix, the same prefix persistKeys
            // writes with.
            String prefKey = PrefStore.toPrefKey("NG:" + notificationKey);
            return prefKey != null && !prefStore.prefs.getBoolean(prefKey, false);
        }
        return false;
    }

    /**
     * Returns the badge centre: ordinal 1 measures x from the right edge, 2 measures y from the
     * bottom, 3 does both, and any other ordinal uses the left and top offsets. Example: width
     * 100, offset 4, radius 20 under ordinal 1 gives x = 100 - 4 - 40 = 56 and y = 4 + 20 = 24.
     */
    private PointF getBadgeOffset() {
        float x = 0;
        float y = 0;
        switch (EnumUtils.ordinal(badgeType)) {
            case 1:
                x = viewWidth - badgeOffsetX - badgeRadius * 2;
                y = badgeOffsetY + badgeRadius;
                break;
            case 2:
                x = badgeOffsetX + badgeRadius;
                y = viewHeight - badgeOffsetY - badgeRadius * 2;
                break;
            case 3:
                x = viewWidth - badgeOffsetX - badgeRadius * 2;
                y = viewHeight - badgeOffsetY - badgeRadius * 2;
                break;
            default:
                x = badgeOffsetX + badgeRadius;
                y = badgeOffsetY + badgeRadius;
                break;
        }
        return new PointF(x, y);
    }

    /**
     * Does nothing unless trackable; array keys are marked as they are and the single key with the
     * "NG:" prefix, matching the lookups in needToShowNotification, then invalidate makes onDraw
     * re-check and drop the badge.
     */
    public final void persistKeys() {
        if (trackable) {
            PrefStore prefStore = notificationStore;
            if (notificationKeys != null) {
                for (String key : notificationKeys) {
                    prefStore.markShown(key);
                }
            }
            if (notificationKey != null) prefStore.markShown("NG:" + notificationKey);
            invalidate();
        }
    }

    /**
     * A null id is ignored; otherwise the string resource becomes the single key and the view
     * redraws with it.
     */
    public void setModelStringId(Integer modelStringId) {
        if (modelStringId != null) {
            notificationKey = getContext().getString(modelStringId);
            invalidate();
        }
    }
}
