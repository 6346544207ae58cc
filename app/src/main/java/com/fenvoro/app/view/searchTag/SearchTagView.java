/*
 * A horizontal list of search tags under a search query. Clicking a tag fills the tag's URL
 * template with the encoded query, loads it in the current tab, logs it and marks the tag as
 * selected. reloadTags refills the list from SearchTagManager's enabled tags. Callers set query
 * and the tab manager reference before tags are clicked.
 */
package com.fenvoro.app.view.searchTag;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.tab.TabManager;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import unnamed.SearchEngineList;
import unnamed.SearchTagManager;
import unnamed.SpacingItemDecoration;
import unnamed.SearchTagAdapter;

public class SearchTagView extends RecyclerView {

    public final SearchTagAdapter tagAdapter;

    /**
     * It must be non-null when a tag is clicked, because URLEncoder.encode is applied to it.
     */
    public String query;
    public WeakReference<TabManager> tabManagerRef;

    public SearchTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // Converts 8 dp to pixels for the gap between items; at density 2.0 that is 16 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        addItemDecoration(new SpacingItemDecoration(px));

        tagAdapter = new SearchTagAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects the adapter to store each item's SearchTag as its view tag.
                SearchTagManager.SearchTag tag = (SearchTagManager.SearchTag) v.getTag();

                BrowserClient.sInstance.wsl("uevent", "TopBar_SearchTag_" + tag.name);

                // Construct url for current search keyword
                String encodedKeyword;
                try {
                    // URLEncoder turns spaces into '+', so "red shoes" becomes "red+shoes". UTF-8
                    // is always supported, and the Uri.encode fallback would give "red%20shoes".
                    encodedKeyword = URLEncoder.encode(query, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    encodedKeyword = Uri.encode(query);
                }
                // Every "{keywords}" placeholder is replaced, and then the locale is substituted
                // in a second pass.
                String url = tag.searchUrl.replace("{keywords}", encodedKeyword);
                url = SearchEngineList.replaceLocale(url);

                // Send url to tabManager & wsl
                TabManager tm = TabManager.fromWeakReference(tabManagerRef);
                // If the tab manager is gone, nothing loads and no search_tag line is logged, but
                // the tag is still marked selected.
                if (tm != null) {
                    tm.loadUrlInCurrentTab(url);
                    // The log line is tab-separated: url, query, then "i" for private mode or "n"
                    // otherwise.
                    BrowserClient.sInstance.wsl("search_tag", url + "\t" + query + "\t" + (tm.privateMode ? "i" : "n"));
                }

                SearchTagAdapter adapter = SearchTagView.this.tagAdapter;
                adapter.selectedTagId = tag.tagId;
                adapter.notifyDataSetChanged();
            }
        });
        setAdapter(tagAdapter);
    }

    /**
     * The adapter's existing list is cleared and refilled in place rather than replaced.
     */
    public final void reloadTags() {
        ArrayList<SearchTagManager.SearchTag> enabledTags = SearchTagManager.getInstance().getEnabledTags();

        SearchTagAdapter adapter = tagAdapter;
        adapter.tags.clear();
        adapter.tags.addAll(enabledTags);
        adapter.notifyDataSetChanged();
    }

    public void setTabManager(WeakReference<TabManager> tabManager) {
        this.tabManagerRef = tabManager;
    }
}
