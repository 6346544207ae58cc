/*
 * Routes touch and generic motion events to activePage and keeps a list of attached pages with no
 * duplicates. It reports its size both in pixels and in dips. Every size change is pushed to the
 * observers of sizeObservable, while setPageSize and refreshLayout only request a new layout.
 */
package com.fenvoro.lemonade;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Observable;

import unnamed.ViewSize;

/**
 * The view the engine renders pages into. It is shared by the pages of an activity: each page
 * attaches to it, and the active page is the one shown. Size changes go to sizeObservable as a
 * SizeInfo.
 */
public class PuffinContentView extends View {
    public final SizeObservable sizeObservable = new SizeObservable();
    public final ArrayList<PuffinPage> attachedPages = new ArrayList<>();
    public PuffinPage activePage;
    public int pageWidth;
    public int pageHeight;

    public PuffinContentView(Context context) {
        super(context);
        // Made focusable in touch mode so the view can take focus when touched, which key and text
        // input need.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static final class SizeInfo {
        public final int width;
        public final int height;

        public SizeInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static final class SizeObservable extends Observable {
        public final void notifySize(SizeInfo info) {
            // setChanged must come first, because Observable skips notifyObservers otherwise.
            setChanged();
            notifyObservers(info);
        }
    }

    /** Touches, and a mouse's or trackpad's motion, go to the page on show. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no active page the event is not consumed, so it goes back to the parent.
        return activePage != null && activePage.dispatchMotionEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return activePage != null && activePage.dispatchMotionEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Observers receive a new SizeInfo holding the view's new size in pixels.
        sizeObservable.notifySize(new SizeInfo(w, h));
    }

    public final ViewSize getSize() {
        return new ViewSize(getWidth(), getHeight());
    }

    /**
     * The size in dips, as the engine lays pages out.
     */
    public final ViewSize getSizeDip() {
        float scale = LemonUtilities.getDensity();
        // The result is truncated: 1081 px at density 3 gives 360 dips.
        return new ViewSize((int) (getWidth() / scale), (int) (getHeight() / scale));
    }

    public final void attachPage(PuffinPage page) {
        // The contains check keeps a page from being listed twice.
        if (!attachedPages.contains(page)) attachedPages.add(page);
    }

    public final void detachPage(PuffinPage page) {
        attachedPages.remove(page);
        // Also clears the active page, so events stop reaching a page once it is detached.
        if (activePage == page) activePage = null;
    }

    public final void setActivePage(PuffinPage page) {
        activePage = page;
        // Redraws the view for the newly shown page.
        invalidate();
    }

    public final PuffinPage getActivePage() {
        return activePage;
    }

    /**
     * Sets the size of a page shown inside an embedding plugin, in pixels.
     */
    public final void setPageSize(int width, int height) {
        pageWidth = width;
        pageHeight = height;
        requestLayout();
    }

    public final void refreshLayout() {
        requestLayout();
        invalidate();
    }
}
