/*
 * Builds a DeckView by hand in setUp, wiring its pool, inflater, layout, scroller, touch handler
 * and delayed runner in dependency order, and fakes the item source with a list. It then drives
 * the deck with synthesized drags on Robolectric's main looper to check scroll clamping and swipe
 * dismissal.
 */
package com.appeaser.deckview.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.fenvoro.puffinPlus.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DeckLayout;
import unnamed.DeckTouchHandler;
import unnamed.DelayedRunner;

/**
 * The card deck as BigThumbnailView wires it: drags scroll within the limits, a card dragged past
 * a third of the width is swiped away and its item handed back, a shorter drag slides it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeckViewTest {
    /**
     * Eight items give the deck something to scroll through; dismissed records the ones handed
     * back.
     */
    final ArrayList<String> items = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h"));
    final ArrayList<String> dismissed = new ArrayList<>();
    DeckView<String> deck;

    @Before
    public void setUp() {
        deck = new DeckView<>(RuntimeEnvironment.getApplication(), null);
        deck.setChildViewLayout(R.layout.puffin_deck_child_view);
        DeckView.L = 400;
        DeckView.M = 600;
        // The item source serves the items list. When an item is handed back, it records the item,
        // drops it from the list and calls deck.d().
        deck.J = new DeckView.b<String>() {
            public ArrayList<String> a() {
                return items;
            }

            public void b(String item) {
                dismissed.add(item);
                items.remove(item);
                deck.d();
            }

            public void loadViewData(DeckChildView<String> view, String item) {
                view.title.setText(item);
            }

            public void onItemClick(String item) {
            }
        };
        // Each part takes what the one before built, with the DeckLayout, StackScroller and touch
        // handler sharing deck.o, so this order cannot change.
        deck.s = new ViewPool<>(deck.getContext(), deck);
        deck.n = LayoutInflater.from(deck.getContext());
        deck.p = new DeckLayout<>(deck.o);
        (deck.q = new StackScroller(deck.getContext(), deck.o, deck.p)).callback = deck;
        deck.r = new DeckTouchHandler(deck.getContext(), deck, deck.o, deck.q);
        deck.delayedRunner = new DelayedRunner(deck.o.updateSource, new b(deck));
        layout();
        deck.i(0);
        layout();
    }

    /**
     * Lays the deck out at exactly 480 by 800 and runs the main-looper tasks that layout posted.
     */
    void layout() {
        deck.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        deck.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a press, ten evenly spaced moves 100 ms apart and a release at 1100 ms, then advances
     * the looper one second for the follow-up animation to end.
     */
    void drag(float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float x = fromX + (toX - fromX) * i / 10, y = fromY + (toY - fromY) * i / 10;
            deck.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void dragUpScrollsNoFurtherThanTheLastCard() {
        assertNotNull(deck.c("a"));
        assertNull(deck.c("h"));
        // Dragging from 700 to -3000 goes far past the content, so the scroll must stop at the
        // DeckLayout's max.
        drag(240, 700, 240, -3000);
        assertEquals(deck.p.max, deck.q.stackScroll, 0.001f);
        assertNotNull(deck.c("h"));
    }

    @Test
    public void cardDraggedPastAThirdIsSwipedAwayShorterDragSlidesBack() {
        float y = deck.c("a").getY() + 10;
        // A 50 px drag is under a third of 480, which is 160, so the card returns to no offset and
        // full opacity.
        drag(100, y, 150, y);
        assertTrue(dismissed.isEmpty());
        assertEquals(0f, deck.c("a").getTranslationX(), 0.001f);
        assertEquals(1f, deck.c("a").getAlpha(), 0.001f);

        // A 300 px drag passes 160, so the card is handed back through the source and is the only
        // one dismissed.
        drag(100, y, 400, y);
        assertEquals(Arrays.asList("a"), dismissed);
        assertNull(deck.c("a"));
        assertNotNull(deck.c("b"));
    }
}
