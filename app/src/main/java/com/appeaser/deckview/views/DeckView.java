/*
 * Keeps a card view for each on-screen item in childViews, keyed by the item, and places each card
 * from p and q.stackScroll. d reloads the items from J and drops the cards whose items are gone.
 * updateChildViews then moves, reuses or inflates cards and returns off-screen ones to
 * s.recycledViews. All touch events go to r. The constructor sets only o, so J, s, n, p, q, r and
 * delayedRunner must be assigned before d, i or updateChildViews runs.
 */
package com.appeaser.deckview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DeckLayout;
import unnamed.DeckTouchHandler;
import unnamed.DeckViewConfig;
import unnamed.DelayedRunner;

/**
 * A vertical stack of overlapping cards, one per item of the callback's list, later items on top.
 * Dragging up or down scrolls the stack, flinging a card sideways swipes it away (the callback
 * then removes its item), and tapping a card hands its item to the callback. Only the cards on
 * screen have views; the others go back to the view pool.
 */
public class DeckView<T> extends FrameLayout implements StackScroller.ScrollCallback, ViewPool.ViewPoolCallback<DeckChildView<T>, T> {
    /** Duration of the swipe-away animation, in ms. */
    public static int L;
    /** Sideways fling speed, in px per second, above which a released card is swiped away. */
    public static int M;

    public b<T> J;
    public ViewPool<DeckChildView<T>, T> s;
    public LayoutInflater n;
    public final DeckViewConfig o;
    public DeckLayout<T> p;
    public StackScroller q;
    public DeckTouchHandler r;
    public DelayedRunner delayedRunner;

    public int childLayout;
    /**
     * Null until the first d, and updateChildViews does nothing while it is null.
     */
    public ArrayList<T> items;
    /**
     * Items are used as map keys, so each item must be distinct under equals and hashCode to get a
     * card of its own.
     */
    public final HashMap<T, DeckChildView<T>> childViews = new HashMap<>();

    public DeckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        o = new DeckViewConfig(context);
    }

    public final void setChildViewLayout(int layout) {
        childLayout = layout;
    }

    /** The card showing item, or null when it is off screen. */
    public final DeckChildView<T> c(T item) {
        return childViews.get(item);
    }

    /** Reloads the items from the callback and moves the cards to their places. */
    public final void d() {
        // This is a copy, so the list J returns can change without moving any card until the next
        // d.
        items = new ArrayList<>(J.a());
        // Iterates over a copy because recycle removes entries from childViews.
        for (DeckChildView<T> child : new ArrayList<>(childViews.values())) {
            if (items.contains(child.item)) {
                child.setActivated(false);
                J.loadViewData(child, child.item);
            } else {
                recycle(child);
            }
        }
        p.update(getWidth(), getHeight(), items.size());
        // The scroll goes through q.clampToLimits again because p now holds the new item count,
        // and the old value was limited for the old count.
        q.stackScroll = q.clampToLimits(q.stackScroll);
        updateChildViews((int) o.duration);
        // While pending is true, further reloads post nothing, so resetTask is queued only once at
        // a time.
        if (!delayedRunner.pending) {
            delayedRunner.pending = true;
            delayedRunner.handler.postDelayed(delayedRunner.resetTask, delayedRunner.delayMillis * 1000);
        }
    }

    /** Shows the card of index in the middle of the deck. */
    public final void i(int index) {
        // Loads the items on first use so that p can resolve the index.
        if (items == null) {
            d();
        }
        q.setStackScroll(q.clampToLimits(p.scrollFor(index)));
    }

    /**
     * Gives each card on screen a view at its place, moving there over duration ms, and returns
     * the views of cards that left the screen to the pool.
     */
    public final void updateChildViews(int duration) {
        // Card positions depend on the view's height, so nothing is placed before the first d or
        // before layout has given the view a height.
        if (items == null || getHeight() == 0) {
            return;
        }
        int cardHeight = p.cardHeight();
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            int top = p.cardTop(i, q.stackScroll);
            DeckChildView<T> child = childViews.get(item);
            // A card is off screen when it lies wholly above or below the view. With height 1000
            // and card height 300, tops of -300 and 1000 are off, while -299 and 999 are on.
            if (top >= getHeight() || top + cardHeight <= 0) {
                if (child != null) {
                    recycle(child);
                }
                continue;
            }
            if (child == null) {
                child = s.recycledViews.poll();
                if (child == null) {
                    child = (DeckChildView<T>) n.inflate(childLayout, this, false);
                    // Set only when a view is inflated; pooled views keep it. The listener reads
                    // the view's item at click time, so it follows the view through reuse.
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            J.onItemClick(((DeckChildView<T>) view).item);
                        }
                    });
                }
                child.item = item;
                // A pooled view may keep the translation, alpha and activation from its last use,
                // so all three are reset.
                child.setTranslationX(0f);
                child.setAlpha(1f);
                child.setActivated(false);
                J.loadViewData(child, item);
                childViews.put(item, child);
                // Views are kept in item order, so later cards are drawn over earlier ones.
                int at = 0;
                // Finds the first child whose item comes at or after i. With children for items 2
                // and 5, item 4 goes in at position 1.
                while (at < getChildCount() && items.indexOf(((DeckChildView<T>) getChildAt(at)).item) < i) {
                    at++;
                }
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);
                params.leftMargin = params.rightMargin = o.margin;
                addView(child, at, params);
                // A new card appears at its place at once; only cards that were already shown
                // animate.
                child.setTranslationY(top);
            } else if (duration > 0) {
                child.animate().translationY(top).setDuration(duration).start();
            } else {
                // Cancels any running move first, so it cannot finish later and undo the jump.
                child.animate().cancel();
                child.setTranslationY(top);
            }
        }
    }

    public final void recycle(DeckChildView<T> child) {
        // The map entry is removed before item is cleared, because the item is the key.
        childViews.remove(child.item);
        removeView(child);
        child.item = null;
        s.recycledViews.add(child);
    }

    /** Removes the card's item through the callback, after the card was swiped away. */
    public final void dismiss(DeckChildView<T> child) {
        // The item is taken before recycle clears child.item. items still lists it until the next
        // d.
        T item = child.item;
        recycle(child);
        J.b(item);
    }

    /** The top-most card under the point, or null. */
    public final DeckChildView<T> findChildAt(float x, float y) {
        // Walks from the last child, which is drawn on top, so the front card wins where cards
        // overlap. getY includes the card's translation.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float top = child.getY();
            if (y >= top && y < top + child.getHeight() && x >= child.getX() && x < child.getX() + child.getWidth()) {
                return (DeckChildView<T>) child;
            }
        }
        return null;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (items != null) {
            p.update(w, h, items.size());
            // Card heights and places depend on the view's size, so every card is recycled and
            // rebuilt at the new size.
            for (DeckChildView<T> child : new ArrayList<>(childViews.values())) {
                recycle(child);
            }
            // Posted so the cards are added after the current layout pass rather than during it,
            // and placed without animation.
            post(new Runnable() {
                @Override
                public final void run() {
                    updateChildViews(0);
                }
            });
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return r.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return r.onTouchEvent(ev);
    }

    /** Hands the deck its items and takes back the ones swiped away. */
    public interface b<T> {
        ArrayList<T> a();

        /**
         * dismiss calls this after the item's card has been recycled.
         */
        void b(T item);

        /** Shows item on the card. */
        void loadViewData(DeckChildView<T> view, T item);

        /**
         * Receives the item of the tapped card.
         */
        void onItemClick(T item);
    }
}
