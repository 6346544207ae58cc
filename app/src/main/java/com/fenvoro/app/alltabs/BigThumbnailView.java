/*
 * Deck-style view of tab thumbnails that AllTabsView shows on phones in portrait at scale 3. The
 * constructor inflates its layout and sets the child layout and callback. It then builds the
 * DeckView's view pool, layout, scroller, touch handler and delayed runner in that order, each
 * from ones made before it. Last, it posts a scroll to the current tab. Bus events update a tab's
 * thumbnail and, while the deck is visible, refresh it after a new tab and mark the current tab's
 * card active.
 */
package com.fenvoro.app.alltabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appeaser.deckview.views.DeckChildView;
import com.appeaser.deckview.views.DeckView;
import com.appeaser.deckview.views.StackScroller;
import com.appeaser.deckview.views.ViewPool;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import unnamed.DeckLayout;
import unnamed.DelayedRunner;
import unnamed.DeckTouchHandler;
import unnamed.DeckViewConfig;
import unnamed.PageResolver;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabCreatedEvent;
import unnamed.TabThumbnail;

public class BigThumbnailView extends FrameLayout {
    public final WeakReference<TabManager> tabManagerRef;

    @BindView
    DeckView mDeckView;
    public boolean visibleOnScreen;

    public BigThumbnailView(Context context, WeakReference<TabManager> tabManagerRef) {
        super(context);
        this.tabManagerRef = tabManagerRef;
        LayoutInflater.from(context).inflate(R.layout.view_big_thumbnail, this);
        ButterKnife.bind(this, this);
        this.mDeckView.setChildViewLayout( R.layout.puffin_deck_child_view );
        TabDeckCallback callback = new TabDeckCallback( this );
        // Set the deck callback and build the deck view's helpers.
        DeckView deckView = this.mDeckView;
        // These are static values on the DeckView class, so they apply to every deck view, not
        // just this one.
        DeckView.L = 400;
        DeckView.M = 600;
        deckView.J = callback;
        deckView.requestLayout();
        deckView.s = new ViewPool<>(deckView.getContext(), deckView);
        deckView.n = LayoutInflater.from(deckView.getContext());
        DeckViewConfig config;
        // The layout is built from the deck's existing config, which the scroller and the touch
        // handler then share.
        deckView.p = new DeckLayout<>(config = deckView.o);
        (deckView.q = new StackScroller(deckView.getContext(), config, deckView.p)).callback = deckView;
        deckView.r = new DeckTouchHandler(deckView.getContext(), deckView, config, deckView.q);
        deckView.delayedRunner = new DelayedRunner(config.updateSource, new com.appeaser.deckview.views.b(deckView));
        // Posting runs the scroll on a later pass of the message queue, after the constructor has
        // finished.
        this.mDeckView.post( new ScrollToCurrentTabRunnable( this ) );
    }

    @Subscribe
    public void onEvent(TabThumbnail event) {
        // A tab with no card gives null and is skipped.
        DeckChildView childView = mDeckView.c(event.tab);
        if (childView != null) {
            childView.x.setThumbnail(event.bitmap);
        }
    }

    @Subscribe
    public void onEvent(TabCreatedEvent event) {
        // The deck is refreshed only when visibleOnScreen is set.
        if (visibleOnScreen) {
            mDeckView.d();
            View childView = mDeckView.c(PageResolver.instance.getCurrentTab(tabManagerRef));
            if (childView != null) {
                childView.setActivated(true);
            }
        }
    }
}
