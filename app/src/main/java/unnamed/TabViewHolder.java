/*
 * View holder for inactive tab-bar tabs. Its width is fixed from a dimension at construction. On
 * each bind it recolors the subtitle and fills it with the search query when the tab URL matches a
 * search tag.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

public final class TabViewHolder extends TabItemViewHolder {
    public TabViewHolder(View view, WeakReference<TabManager> tabs) {
        super(view, tabs);
        
        int width = LemonUtilities.getDimensionPixels(R.dimen.tabbar_inactive_tab);
        ViewGroup.LayoutParams viewGroupLayoutParams = view.getLayoutParams();
        viewGroupLayoutParams.width = width;
        view.setLayoutParams(viewGroupLayoutParams);
    }

    @Override
    public final void bind(Tab tab) {
        super.bind(tab);
        String url = tab.getUrl();

        SearchTagManager.SearchTag searchTag = null;
        // A null URL skips the tag lookup, so the search-query branch cannot run.
        if (url != null) {
            SearchTagManager adMgr = SearchTagManager.getInstance();
            searchTag = adMgr.findTagForUrl(url);
        }

        // The color is reset on every bind, before any text is chosen.
        int color = itemView.getContext().getResources().getColor(R.color.subText);
        TextView subtitleText = this.subtitleText;
        subtitleText.setTextColor(color);

        if (searchTag != null) {
            SearchTagManager adMgr = SearchTagManager.getInstance();
            
            String searchQuery = adMgr.extractSearchQuery(searchTag, url);
            
            subtitleText.setText(searchQuery);
        } else if (!StartPageSettings.isStartPageUrl(tab.getUrl())) {
            String pageUrl = tab.url;
            String str;
            if (pageUrl == null) {
                str = "";
            } else {
                str = Uri.parse(pageUrl).getHost();
            }
            // The full URL is shown only when parsing yields no host, as for an opaque URL such as
            // about:blank. A null URL gives the empty string instead and skips this.
            if (str == null) {
                subtitleText.setText(tab.getUrl());
            }
        }
    }
}
