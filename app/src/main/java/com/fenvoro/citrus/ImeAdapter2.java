/*
 * Wraps the input method manager for the view that holds the web contents, and registers itself on
 * those contents as user data under its own class. resetInput hides the keyboard and then restarts
 * input on the same view.
 */
package com.fenvoro.citrus;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.chromium.base.UserData;

import unnamed.WebContentsHolder;

/**
 * The soft keyboard of a page's web contents. It remembers the last selection and composition
 * offsets the engine reported.
 */
public final class ImeAdapter2 implements UserData {
    public final View view;
    public int lastSelectionStart;
    public int lastSelectionEnd;
    public int lastCompositionStart;

    public ImeAdapter2(WebContentsHolder holder) {
        view = holder.container;
        holder.webContents.setUserData(ImeAdapter2.class, this);
    }

    public final void restartInput() {
        inputMethodManager().restartInput(view);
    }

    public final void resetInput() {
        inputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
        restartInput();
    }

    private InputMethodManager inputMethodManager() {
        // The manager is looked up from the view's context on each call rather than cached.
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public final void destroy() {
    }
}
