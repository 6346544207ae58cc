/*
 * Lets the user type a URL and pick suggestions from a drop-down, switching between two adapters.
 * combinedAdapter, built around bookmarkAdapter, is set when the field starts empty;
 * cursorAdapter, an incognito subclass in incognito mode, is set otherwise. One SuggestionObserver
 * watches both. Every setAdapter call resizes the drop-down through updateDropDownHeight. Back
 * key, Enter and selection moves become events on the ObserverRegistry bus, and backState must be
 * assigned before the first back key press.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import unnamed.FullscreenController;
import unnamed.IncognitoSuggestionAdapter;
import unnamed.SelectionChangedEvent;
import unnamed.ObserverRegistry;
import unnamed.DropDownDismissListener;
import unnamed.SuggestionObserver;
import unnamed.UrlTextWatcher;
import unnamed.SuggestionClickListener;
import unnamed.SearchSuggestionAdapter;
import unnamed.SuggestionAdapter;
import unnamed.UrlEditStateEvent;
import unnamed.SearchSuggestionLayout;
import unnamed.UrlSubmitEvent;

public class UrlEditText extends AutoCompleteTextView implements TextView.OnEditorActionListener {
    /**
     * The superclass constructor can trigger onSelectionChanged before this constructor body runs,
     * so the field is filled lazily there and the constructor keeps any value already set.
     */
    public ObserverRegistry eventBus;

    public boolean suppressed = false;
    /**
     * Negative values are treated as 0 by updateDropDownHeight.
     */
    public int maxDropDownHeight = 0;

    /**
     * Read and cleared on the back key, so it has to be non-null by then.
     */
    public FullscreenController backState;
    public SearchSuggestionAdapter cursorAdapter;
    public SearchSuggestionLayout bookmarkAdapter;
    public SuggestionAdapter combinedAdapter;

    public UrlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (eventBus == null) {
            eventBus = ObserverRegistry.getInstance(context);
        }

        setDropDownBackgroundDrawable(null);

        // setOnDismissListener exists only from API 17, so older platforms get no dismiss
        // listener.
        if (LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            setOnDismissListener(new DropDownDismissListener(this));
        }

        Context context2 = this.getContext();
        this.cursorAdapter = LemonUtilities.isIncognito() ? new IncognitoSuggestionAdapter(context2) : new SearchSuggestionAdapter(context2);
        this.bookmarkAdapter = new SearchSuggestionLayout(context2);
        this.combinedAdapter = new SuggestionAdapter(context2, this.bookmarkAdapter);

        // A single observer on both adapters hears changes from whichever one is active;
        // bookmarkAdapter is reached only through combinedAdapter.
        SuggestionObserver observer = new SuggestionObserver(this);
        this.cursorAdapter.registerDataSetObserver(observer);
        this.combinedAdapter.registerDataSetObserver(observer);

        // Goes through the overridden setAdapter, so the drop-down height is set from the start.
        if (this.getText().length() > 0) {
            this.setAdapter(this.cursorAdapter);
        } else {
            this.setAdapter(this.combinedAdapter);
        }

        // The drop-down shows once the view is attached and focused (onFocusChanged), not here,
        // where it has no window yet.

        // On text change handler
        this.addTextChangedListener(new UrlTextWatcher(this));

        // Enter editor mode interactions
        this.setOnItemClickListener(new SuggestionClickListener(this));
        this.setOnEditorActionListener(this);
    }

    /**
     * Together with a threshold of 0, this lets filtering and the drop-down run on empty text,
     * which is how the empty field shows the combined list.
     */
    @Override
    public final boolean enoughToFilter() {
        return true;
    }

    @Override
    public int getThreshold() {
        return 0;
    }

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onFocusChanged(boolean z, int i, Rect rect) {
        super.onFocusChanged(z, i, rect);
        if (z) {
            showDropDown();
        }
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        updateDropDownHeight();
    }

    /**
     * Takes the height from maxDropDownHeight. On desktop it is capped at one systemBarHeight per
     * row, with at least one row. For example, a 600 max, a 40 px row and 3 items give min(600,
     * 120) = 120, and 0 items still give 40. The popup is re-shown only when it is already open,
     * so the new height applies without opening it.
     */
    public final void updateDropDownHeight() {
        int maxHeight = Math.max(maxDropDownHeight, 0);

        if (LemonUtilities.isDesktop()) {
            // Cap the height at one row height per item, at least one row.
            int minHeight = (int) getContext().getResources().getDimension(R.dimen.systemBarHeight);
            maxHeight = Math.min(maxHeight, Math.max(getAdapter().getCount(), 1) * minHeight);
        }

        if (maxHeight != getDropDownHeight()) {
            setDropDownHeight(maxHeight);
            if (isPopupShowing()) showDropDown();
        }
    }

    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            // Leave the active edit state
            if (this.backState.active) {
                this.backState.active = false;
                this.backState.eventBus.post(new UrlEditStateEvent(false));
            }

            this.eventBus.post(new UrlSubmitEvent(""));
            return true;
        }

        return false;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        String url;
        int selection = getListSelection();

        if (selection < 0) {
            url = getText().toString();
        } else if (getAdapter() == this.combinedAdapter) {
            // The empty field lists keywords, and the selection indexes that list.
            url = (String) this.combinedAdapter.getItem(selection);
        } else {
            SearchSuggestionAdapter adapter = this.cursorAdapter;
            Cursor cursor = adapter.lastCursor;
            if (cursor == null)
                url = null;
            else {
                cursor.moveToPosition(selection);
                Cursor cursor2 = adapter.lastCursor;

                url = cursor2.getString(2).isEmpty() ? cursor2.getString(1) : cursor2.getString(2);
            }
        }

        // Post the entered text or the selected suggestion
        this.eventBus.post(new UrlSubmitEvent(url));

        return true;
    }

    @Override
    public final void onSelectionChanged(int i, int i2) {
        if (this.eventBus == null) this.eventBus = ObserverRegistry.getInstance(getContext());
        this.eventBus.post(new SelectionChangedEvent());
    }
}
