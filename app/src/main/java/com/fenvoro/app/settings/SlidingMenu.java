/*
 * Slide-in menu layout that inflates its own children, binds them, gives the menu list a vertical
 * layout manager and wires five buttons to listeners. Every listener shares one ObserverRegistry
 * for the context and posts on click a refresh followed by a page request. On desktop builds, as
 * reported by LemonUtilities, the download button is hidden.
 */
package com.fenvoro.app.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.app.view.MenuRecyclerView;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import unnamed.ObserverRegistry;

class SlidingMenu extends RelativeLayout {
    @BindView
    View mTopBar;

    @BindView
    MenuRecyclerView mMenuGrid;

    @BindView
    View mStartPageBtn;

    @BindView
    View mBookmarkBtn;

    @BindView
    View mHistoryBtn;

    @BindView
    View mDownloadBtn;

    @BindView
    View mSettingsBtn;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the children are added to this layout before bind looks for
        // them.
        LayoutInflater.from(context).inflate(R.layout.view_sliding_menu, this, true);
        ButterKnife.bind(this, this);
        getContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the items in normal
        // order.
        mMenuGrid.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));

        ObserverRegistry eventBus = ObserverRegistry.getInstance(context);
        // The buttons open ChestnutMenuDialog pages 1 (start page), 5 (bookmarks), 4 (history),
        // 3 (downloads) and 2 (settings).
        mStartPageBtn.setOnClickListener(new StartPageClickListener(eventBus));
        mBookmarkBtn.setOnClickListener(new BookmarkClickListener(eventBus));
        mHistoryBtn.setOnClickListener(new HistoryClickListener(eventBus));
        mDownloadBtn.setOnClickListener(new DownloadClickListener(eventBus));
        mSettingsBtn.setOnClickListener(new SettingsClickListener(eventBus));

        // Only hidden; its listener stays set.
        if (LemonUtilities.isDesktopAis())
            mDownloadBtn.setVisibility(GONE);
    }
}
