/*
 * Wrapping flex row of tappable keyword chips, built from a snapshot of the search suggestion
 * manager's list. Tapping a chip logs the keyword and posts a URL-submit event carrying its text.
 * Whenever the width changes, a global layout listener removes the chips that fall beyond a line
 * limit. An orientation event adds removed chips back. viewsByKeyword maps each keyword to its
 * chip, so chips are removed and restored by their position in the snapshot.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;
import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public final class SearchSuggestionLayout extends FlexboxLayout {
    /**
     * Number of lines kept after trimming: landscape uses the smaller narrow value and portrait
     * the wide one, each one lower on tablets, so a portrait phone keeps 3 lines and a landscape
     * tablet keeps 1.
     */
    public static final int NARROW_START_LINE = LemonUtilities.isTablet() ? 1 : 2;
    public static final int WIDE_START_LINE = LemonUtilities.isTablet() ? 2 : 3;

    public final ArrayList<String> suggestions;
    public final HashMap viewsByKeyword;

    /**
     * Width seen at the last trim; it starts at 0, so the first layout with a nonzero width
     * triggers trimming.
     */
    public int lastWidth;

    public SearchSuggestionLayout(Context context) {
        super(context, null);

        this.lastWidth = 0;
        this.setClickable(false);
        // Flexbox constants 0, 1 and 0 select row direction, wrapping onto new lines, and start
        // justification.
        this.setFlexDirection(0);
        this.setFlexWrap(1);
        this.setJustifyContent(0);
        int margin = (int) LemonUtilities.dipToPixels(4);
        int verticalPadding = (int) LemonUtilities.dipToPixels(12);
        // One shared params object gives every chip a 4dp margin on all sides.
        ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = margin;
        params.topMargin = margin;
        params.leftMargin = margin;
        params.rightMargin = margin;
        this.setPadding(margin, verticalPadding, margin, verticalPadding);
        this.setBackgroundResource(R.drawable.search_suggestion_keyboard_background);
        LayoutInflater inflater = LayoutInflater.from(context);
        SearchSuggestionManager manager = SearchSuggestionManager.getInstance();
        ArrayList<String> currentSuggestions;
        // Reads the manager's list reference under the manager's lock.
        synchronized (manager) {
            currentSuggestions = manager.suggestions;
        }
        // When the manager is enabled, a SearchSuggestionSaver for it is posted to the manager's
        // handler.
        if(manager.enabled) {
            manager.handler.post(new SearchSuggestionSaver(manager));
        }

        // Shallow copy, so later changes to the manager's list cannot shift the indexes used to
        // trim and restore chips.
        this.suggestions = (ArrayList) currentSuggestions.clone();
        this.viewsByKeyword = new HashMap(this.suggestions.size());

        for(String keyword : this.suggestions) {
            // Inflated without a parent; the shared margin params are applied by addView below.
            TextView keywordView = (TextView) inflater.inflate(R.layout.search_suggestion_keyword_textview, null);
            keywordView.setText(keyword);
            keywordView.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String text = ((TextView) view).getText().toString();
                    // Records the tapped keyword as a usage event before submitting it as a URL.
                    BrowserClient.sInstance.wsl("uevent", "Url_SearchSuggestion_NP_Keywoard\t" + text);
                    ObserverRegistry.getInstance(SearchSuggestionLayout.this.getContext()).post(new UrlSubmitEvent(text));
                }
            });
            this.addView(keywordView, params);
            this.viewsByKeyword.put(keyword, keywordView);
        }

        // With no suggestions the layout is hidden, rather than shown as an empty padded box.
        if(this.suggestions.isEmpty()) {
            this.setVisibility(View.GONE);
        }

        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // Returns at once when the width is unchanged, so trimming runs once per width and
                // the layout pass that follows removeView does not trim again.
                if(SearchSuggestionLayout.this.lastWidth == SearchSuggestionLayout.this.getWidth()) {
                    return;
                }

                SearchSuggestionLayout.this.lastWidth = SearchSuggestionLayout.this.getWidth();
                // Counts the chips that fit in the allowed lines: if 8 chips fit in 3 lines, the
                // chips at snapshot index 8 and beyond are removed.
                int index = SearchSuggestionLayout.this.countItemsInLines(LemonUtilities.isLandscape() ? NARROW_START_LINE : WIDE_START_LINE);
                for (int count = SearchSuggestionLayout.this.suggestions.size(); index < count; ++index) {
                    // Looks chips up by keyword in snapshot order; duplicate keywords share one
                    // map entry, so only the last chip for a repeated keyword is tracked.
                    View view = (View) SearchSuggestionLayout.this.viewsByKeyword.get(SearchSuggestionLayout.this.suggestions.get(index));
                    SearchSuggestionLayout.this.removeView((TextView) view);
                }
            }
        });
    }

    // Number of items in the first lineCount flex lines; -1 counts all lines.
    public final int countItemsInLines(int lineCount) {
        List<FlexLine> flexLines = this.getFlexLines();
        if(lineCount == -1) {
            lineCount = flexLines.size();
        } else {
            // Clamps to the lines that exist, so asking for 3 lines when only 2 exist counts the
            // items in those 2.
            lineCount = Math.min(lineCount, flexLines.size());
        }

        int line = 0;
        int itemCount = 0;
        while(line < lineCount) {
            itemCount += flexLines.get(line).getItemCount();
            ++line;
        }

        return itemCount;
    }

    /**
     * Restores trimmed chips after an orientation change: it counts the items in all current
     * lines, then adds back, at the end, each later snapshot keyword whose chip is detached.
     */
    @Subscribe
    public void onEvent(OrientationEvent event) {
        int index = this.countItemsInLines(-1);
        int count;
        for(count = this.suggestions.size(); index < count; ++index) {
            View view = (TextView) this.viewsByKeyword.get(this.suggestions.get(index));
            // Chips that are still attached are skipped, because addView fails for a child that
            // already has a parent.
            if(view.getParent() == null) {
                this.addView(view);
            }
        }
    }
}
