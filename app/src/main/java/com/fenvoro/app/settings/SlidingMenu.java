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

/**
 * Side menu. Each shortcut button posts a refresh and then an open-page event with its own page
 * number on the shared registry.
 */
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
        // Inflates with attachToRoot true, so the layout's views become children of this layout
        // and binding against this finds them.
        LayoutInflater.from(context).inflate(R.layout.view_sliding_menu, this, true);
        ButterKnife.a(this, this);
        getContext();
        mMenuGrid.setLayoutManager(new LinearLayoutManager(1));

        ObserverRegistry eventBus = ObserverRegistry.getInstance(context);
        // Page numbers 1 to 5 go, in order, to start page, bookmark, history, download and
        // settings.
        mStartPageBtn.setOnClickListener(new StartPageClickListener(eventBus));
        mBookmarkBtn.setOnClickListener(new BookmarkClickListener(eventBus));
        mHistoryBtn.setOnClickListener(new HistoryClickListener(eventBus));
        mDownloadBtn.setOnClickListener(new DownloadClickListener(eventBus));
        mSettingsBtn.setOnClickListener(new SettingsClickListener(eventBus));

        // Only the visibility changes here. The download listener stays attached.
        if (LemonUtilities.isDesktopAis())
            mDownloadBtn.setVisibility(GONE);
    }
}
