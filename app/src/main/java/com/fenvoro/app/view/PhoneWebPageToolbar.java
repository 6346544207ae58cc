/*
 * Phone toolbar that shows the current tab's host, or the search query when the URL matches a
 * search tag, and offers refresh, add-tab and URL-edit actions. Most event handlers go through
 * refreshContent. It sets the title and then calls updateSearchTags, so a query can replace the
 * host. Orientation changes move the URL view's anchor between the add-tab and tab-list buttons.
 * The current tab comes from the tabManager reference given to setTabManager.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.lemonade.TabHost;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.shamanland.fonticon.FontIconView;

import java.lang.ref.WeakReference;

import unnamed.BitmapHolder;
import unnamed.BitmapSupplier;
import unnamed.ObserverRegistry;
import unnamed.OrientationEvent;
import unnamed.PageResolver;
import unnamed.PageUpdateEvent;
import unnamed.SearchTagAdapter;
import unnamed.SearchTagManager;
import unnamed.StartPageSettings;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabCreatedEvent;
import unnamed.TabResult;
import unnamed.TitleUpdateEvent;
import unnamed.UpdateActiveEvent;
import unnamed.EditUrlEvent;

public class PhoneWebPageToolbar extends WebPageToolbar {

    @BindView public TextView mWebTitleTextView;
    @BindView public View mRefreshBtn;
    @BindView View mIncognitoView;
    @BindView View mUrlView;
    @BindView SearchTagView mSearchTagView;
    @BindView FontIconView mAddTabBtn;

    public final int mainTextColor;
    public final int urlTextColor;

    public PhoneWebPageToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
          // The bound views are used right after super(...) returns, so they must be set by then.
          // A tab without an active view is activated instead of reloaded, and with no tab nothing
          // happens.
          mRefreshBtn.setOnClickListener(view -> {

              Tab tab = PageResolver.instance.getCurrentTab(tabManager);
              if (tab != null) {
                TabHost tabHost = tab.activeView;
                if (tabHost == null) {
                  tab.ensureActive();
                } else {
                  tabHost.reload();
                }
              }
          });


        // The context must be a PuffinActivity, or this cast throws ClassCastException. With
        // overlay enabled, the incognito marker shows and the add-tab icon uses its incognito
        // form.
        PuffinActivity puffinActivity = (PuffinActivity) context;
        boolean isOverlayEnabled = puffinActivity.isOverlayEnabled();

        mIncognitoView.setVisibility(
                isOverlayEnabled ? VISIBLE : GONE);

        mAddTabBtn.setText(isOverlayEnabled ? R.string.icon_top_add_tab_incognito
                : R.string.icon_top_add_tab);
        updateLayoutForOrientation(getContext().getResources().getConfiguration().orientation);
        mAddTabBtn.setOnClickListener(view -> {
          Tab tab = PageResolver.instance.getCurrentTab(tabManager);
          // This local shadows the field, and the line above still reads the field. With a current
          // tab, a screenshot of it is wrapped in a TabResult and the blank tab is added when that
          // completes; with no tab, it is added at once.
          TabManager tabManager = TabManager.fromWeakReference(this.tabManager);
          if (tab != null) {
            BitmapHolder bitmapHolder = tab.takeScreenshot();
            TabResult.create(new BitmapSupplier(bitmapHolder))
                       .onComplete(tabManager::addBlankTab);
          } else {
            tabManager.addBlankTab();
          }
        });

        mUrlView.setOnClickListener(v -> {
            // Notify listeners
            ObserverRegistry.getInstance(getContext()).post(new EditUrlEvent());
        });

        // Indexes 22 and 5 must match positions in R.styleable.WebPageToolbar. The array must
        // not be read after recycle.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.WebPageToolbar, 0, 0);
        // The resource colours are the fallbacks when the theme leaves these attributes unset.
        urlTextColor = a.getColor(22, getResources().getColor(R.color.puffin_default_url));
        mainTextColor = a.getColor(5, getResources().getColor(R.color.puffin_default_main_text));
        a.recycle();
    }

    @Override
    public final void refreshContent() {
        Tab tab = PageResolver.instance.getCurrentTab(tabManager);
        // With no current tab, the title and the search tags stay as they were.
        if (tab == null) return;
        String url = tab.getUrl();

        if (StartPageSettings.isStartPageUrl(url)) {
        mWebTitleTextView.setText(R.string.default_url);
      } else if (!StringUtils.isEmpty(url)) {
        Uri uri = Uri.parse(url);
        String displayUrl = uri.getHost();

        if (StringUtils.isEmpty(displayUrl)) {
          displayUrl = url;
        }
        mWebTitleTextView.setText(displayUrl);
      }

      // Runs after the title is set so that a matching tag can replace the host with the query.
      updateSearchTags(url);
    }

    public final void updateLayoutForOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mAddTabBtn.setVisibility(View.VISIBLE);

            // Place the URL view left of the add-tab button
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mUrlView.getLayoutParams();
            // addRule with the same verb replaces the earlier anchor, so repeated orientation
            // changes swap the anchor instead of stacking rules.
            params.addRule(RelativeLayout.LEFT_OF, R.id.addTabBtn);
            mUrlView.setLayoutParams(params);
        } else {
            mAddTabBtn.setVisibility(View.GONE);

            // Place the URL view left of the tab list button
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mUrlView.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.gotoTabListBtn);
            mUrlView.setLayoutParams(params);
        }
    }

    public final void updateSearchTags(String url) {
        // A null or empty URL skips the lookup and takes the no-tag branch.
        SearchTagManager.SearchTag tag = StringUtils.isEmpty(url) ? null :
                SearchTagManager.getInstance().findTagForUrl(url);

        if (tag != null) {
            String query = SearchTagManager.getInstance().extractSearchQuery(tag, url);

            // Update the search tag view
            mSearchTagView.query = query;
            mSearchTagView.setVisibility(View.VISIBLE);
            SearchTagAdapter adapter = mSearchTagView.tagAdapter;
            adapter.selectedTagId = tag.tagId;
            adapter.notifyDataSetChanged();

          mWebTitleTextView.setText(query);
          mWebTitleTextView.setTextColor(mainTextColor);
      } else {
          // This branch only restores the URL colour and leaves the title text to refreshContent.
          mSearchTagView.query = "";
          mSearchTagView.setVisibility(View.GONE);

          mWebTitleTextView.setTextColor(urlTextColor);
        }
    }

    @Override
    public final void onInit() {
        mSearchTagView.reloadTags();
    }

    @Subscribe
    public void onUpdateActive(UpdateActiveEvent event) {
        refreshContent();
    }

    @Subscribe
    public void onEvent(OrientationEvent event) {
        int newOrientation = event.orientation;
        updateLayoutForOrientation(newOrientation);
    }

    @Override
    public void setTabManager(WeakReference<TabManager> tabManagerRef) {
      super.setTabManager(tabManagerRef);
      mSearchTagView.setTabManager(tabManagerRef);
    }

    @Subscribe
    public void onEvent(TabCreatedEvent event) {
      Tab tab = PageResolver.instance.getCurrentTab(tabManager);
      // Content is refreshed only for the current tab, but tags are updated whenever the current
      // tab has a URL.
      if (event.tab == tab)
        refreshContent();
      if (tab != null && tab.getUrl() != null)
        updateSearchTags(tab.getUrl());
    }

    @Subscribe
    public void onEvent(PageUpdateEvent event) {
      refreshContent();
    }

    @Subscribe
    public void onEvent(TitleUpdateEvent event) {
      refreshContent();
    }
}
