/*
 * Runs a find-in-page bar that passes the typed keyword to a PuffinPage and shows "current /
 * total" from FindResultEvents. Typing searches as the text changes. The next and previous
 * buttons, the editor action and Enter step through matches. Close (button, Escape or a close
 * result) hides the bar, unregisters it, and stops finding on the page. setPuffinPage must be
 * called before text is typed or a search runs, since page is used directly.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinPlus.R;

import unnamed.KeyboardUtil;
import unnamed.EnumUtils;
import unnamed.ObserverRegistry;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FindResultEvent;
import unnamed.ClipboardUtil;

public class FindInPageView extends LinearLayout {

    public static final int logLevel = 0;

    /**
     * Shown together with currentMatch as "current / total".
     */
    public int matchCount = 0;
    public int currentMatch = 0;

    public final View findBar;
    public final View closeButton;
    public final View nextButton;
    public final View prevButton;
    public final EditText keywordText;
    public final TextView matchesText;
    public final TextWatcher textWatcher;

    public final Handler handler;

    /**
     * Cleared to null by close after finding stops.
     */
    public PuffinPage page;

    public FindInPageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.handler = new Handler();
        this.textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty keyword stops finding instead of searching for an empty string.
                if (keywordText.getText().length() == 0) {
                    page.stopFinding();
                } else {
                    page.find(keywordText.getText().toString(), true, true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the count once the text is emptied.
                if (s.toString().length() == 0) {
                    matchesText.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        };

        LayoutInflater.from(context).inflate(R.layout.view_find_in_page, this);
        this.findBar = this.findViewById(R.id.find_in_page);
        this.closeButton = this.findViewById(R.id.close_find_view);
        this.nextButton = this.findViewById(R.id.find_next);
        this.prevButton = this.findViewById(R.id.find_prev);
        this.keywordText = this.findViewById(R.id.find_keyword_text);
        this.matchesText = this.findViewById(R.id.find_matches_text);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        OnClickListener nextClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(true);
                // The keyboard is hidden after a button step so the matches stay visible.
                KeyboardUtil.hideKeyboard(getContext(), keywordText);
            }
        };
        this.nextButton.setOnClickListener(nextClick);

        this.prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(false);
                KeyboardUtil.hideKeyboard(getContext(), keywordText);
            }
        });

        keywordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action, whatever its id, searches with true and is consumed.
                search(true);
                return true;
            }
        });
    }

    public final void search(boolean reverse) {
        // The next button and Enter pass true; the previous button passes false.
        this.page.find(this.keywordText.getText().toString(), reverse, false);
    }

    public final void close() {
        // The visibility check makes close idempotent; a second call does nothing.
        if (this.getVisibility() == View.VISIBLE) {
            ObserverRegistry.getInstance(this.getContext()).unregister(this);
            this.setVisibility(View.GONE);
            Animation slideDown = AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_out_top);
            this.startAnimation(slideDown);
            this.keywordText.removeTextChangedListener(this.textWatcher);
            KeyboardUtil.hideKeyboard(this.getContext(), this.keywordText);

            if (this.page != null) {
                this.page.stopFinding();
                this.page = null;
            }

        }
    }

    public final void copyOrCutSelection(boolean cut) {
        // min and max normalise a backward selection: start 5 and end 2 copy characters 2 to 5.
        // With no selection both positions are negative, so nothing happens.
        int startPos = Math.min(this.keywordText.getSelectionStart(), this.keywordText.getSelectionEnd());
        int endPos = Math.max(this.keywordText.getSelectionStart(), this.keywordText.getSelectionEnd());
        if (startPos >= 0 && endPos >= 0 && startPos != endPos) {
            String text = this.keywordText.getText().toString();
            ClipboardUtil.copyToClipboard(this.getContext(), text.substring(startPos, endPos));
            if (cut) {
                // Cutting removes the range and puts the cursor where it began; for hello with
                // selection 1 to 3, el is copied, hlo remains, and the cursor sits at 1.
                this.keywordText.setText(text.substring(0, startPos) + text.substring(endPos));
                this.keywordText.setSelection(startPos);
            }

        }
    }

    public void setMatchCount(int aMatchCount) {
        this.matchCount = aMatchCount;
        // Before any selection arrives this shows, for example, 0 / 7.
        String cmString = String.format("%d / %d", new Object[]{Integer.valueOf(this.currentMatch), Integer.valueOf(this.matchCount)});
        this.matchesText.setText(cmString);
        this.matchesText.setVisibility(View.VISIBLE);
    }

    public void setSelection(int selection) {
        this.currentMatch = selection;
        // With 7 matches, selection 3 shows 3 / 7.
        String cmString = String.format("%d / %d", new Object[]{Integer.valueOf(this.currentMatch), Integer.valueOf(this.matchCount)});
        this.matchesText.setText(cmString);
        if (this.matchesText.getVisibility() != View.VISIBLE) {
            this.matchesText.setVisibility(View.VISIBLE);
        }

    }

    public void setPuffinPage(PuffinPage aPage) {
        this.page = aPage;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key presses without modifiers are handled here; Shift+Enter and the like pass
        // through to the children.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getModifiers() == 0) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                this.search(true);
                return true;
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                this.close();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Subscribe
    public void onEvent(FindResultEvent event) {
        // Ordinal 0 sets the match count, 1 sets the current match, and 2 closes the bar; other
        // ordinals are ignored.
        int resultType = EnumUtils.ordinal(event.type);

        switch (resultType) {
            case 0:
                this.setMatchCount(event.value);
                break;
            case 1:
                this.setSelection(event.value);
                break;
            case 2:
                this.close();
        }

    }
}
