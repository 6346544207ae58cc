/*
 * Runnable holding the find view; each run requests the keyboard for its keywordText field.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.fenvoro.app.view.FindInPageView;

/**
 * Opens the keyboard for the find box once the find bar has slid in.
 */
public final class FindInPageShowTask implements Runnable {
    public final FindInPageView view;

    public FindInPageShowTask(FindInPageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // SHOW_IMPLICIT marks the request as not coming directly from the user, so the system may
        // decline it.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view.keywordText, InputMethodManager.SHOW_IMPLICIT);
    }
}
