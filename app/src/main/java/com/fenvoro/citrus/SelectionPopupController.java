/*
 * Turns native selection events into updates of a PuffinPage's selection popup. The constructor
 * registers with native code through N and stores itself as web-contents user data keyed by its
 * class. onSelectionEvent keeps the latest selection rectangle in bounds, re-shows the popup for
 * some event types, and for others empties bounds and schedules run 100 ms later. run dismisses
 * the popup only if bounds are still empty by then. host must be a PuffinPage before any event
 * reaches updatePopup or run.
 */
package com.fenvoro.citrus;

import J.N;

import android.graphics.Rect;
import android.os.Handler;

import com.fenvoro.lemonade.PuffinPage;

import org.chromium.base.UserData;
import org.chromium.base.annotations.CalledByNative;

import unnamed.WebContentsHolder;
import unnamed.PageClosedEvent;

public class SelectionPopupController implements UserData, Runnable {
    /**
     * Set by event 3 and cleared by event 4; while it is false, event 1 re-shows the popup at
     * once.
     */
    public boolean selecting;
    public final Rect bounds = new Rect();
    /**
     * Created in the constructor, so construction must happen on a thread with a Looper, and run
     * executes on that thread.
     */
    public final Handler handler;
    public Host host;

    public SelectionPopupController(WebContentsHolder webContentsDelegateAndroid) {
        N.Ms9i09mf(this, webContentsDelegateAndroid.nativePtr);
        webContentsDelegateAndroid.webContents.setUserData(SelectionPopupController.class, this);
        this.handler = new Handler();
    }

    @CalledByNative
    private void onNativeDestroyed() {
    }

    @Override
    public final void destroy() {
    }

    @CalledByNative
    public void onSelectionEvent(int type, int left, int top, int right, int bottom) {
        // Widens a collapsed caret so the Rect is non-empty: left = right = 120 becomes right =
        // 121. That way run does not treat it as "no selection", since Rect.isEmpty is true when
        // left >= right.
        if (left == right) right++;
        if (top == bottom) bottom++;

        // Types 0, 5 and 6 only store the rectangle. Types 2 and 8 clear it and defer the
        // dismissal check, and a later event that sets bounds within 100 ms cancels that
        // dismissal. Any unlisted type is ignored.
        switch (type) {
            case 0:
                this.bounds.set(left, top, right, bottom);
                break;
            case 1:
                this.bounds.set(left, top, right, bottom);
                if (!this.selecting) {
                    this.updatePopup(false);
                    return;
                }
                break;
            case 2:
                this.bounds.setEmpty();
                this.handler.postDelayed(this, 100L);
                break;
            case 3:
                this.selecting = true;
                break;
            case 4:
                PageClosedEvent.log("SelectionPopupCtrl", "1");
                this.selecting = false;
                this.updatePopup(false);
                break;
            case 5:
                this.bounds.set(left, top, right, bottom);
                break;
            case 6:
                this.bounds.set(left, top, right, bottom);
                break;
            case 7:
                this.updatePopup(true);
                break;
            case 8:
                this.bounds.setEmpty();
                this.handler.postDelayed(this, 100L);
                break;
        }
    }

    /**
     * When the argument is true, the page's existing edit state is replaced. The rect assigned is
     * a reference to the controller's Rect rather than a copy, so later bounds updates show
     * through it. The popup is dismissed and then shown again so it is drawn at the current
     * rectangle.
     */
    public final void updatePopup(boolean isSelectionBoundsChanged) {
        PuffinPage puffinPage = (PuffinPage) this.host;

        // Start with a fresh edit state
        if (isSelectionBoundsChanged) {
            puffinPage.editState = new PuffinPage.EditState();
            puffinPage.editState.flags = 80;
            puffinPage.editState.text = "";
        }

        if (puffinPage.editState != null) {
            puffinPage.editState.rect = puffinPage.selectionPopupController.bounds;
        }

        // The popup is only re-shown while the page allows it, that is, outside a scroll.
        if (puffinPage.selectionPopupAllowed) {
            puffinPage.dismissSelectionPopup(false);
            puffinPage.showSelectionPopup();
        }
    }

    @Override
    public final void run() {
        // Runs 100 ms after types 2 or 8, and dismisses the popup only if no event has refilled
        // bounds since then.
        if (this.bounds.isEmpty()) ((PuffinPage) this.host).dismissSelectionPopup(true);
    }

    /**
     * Has no methods; updatePopup and run cast host to PuffinPage.
     */
    public interface Host {
    }
}
