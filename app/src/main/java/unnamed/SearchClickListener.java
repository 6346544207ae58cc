/*
 * Builds the search URL by replacing every {keywords} in the configured template with the
 * URL-encoded selection. It falls back to a fixed Google template when the setting is null or
 * empty. The popup is closed afterwards in every case.
 */
package unnamed;

import android.view.View;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Searches the page's selected text in a new tab with the search engine from the settings.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final PuffinPage page;

    public SearchClickListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        String href = BrowserClient.sInstance.mSettings.searchEngineUrl;
        if (href == null || href.isEmpty()) href = "https://www.google.com/search?q={keywords}";
        try {
            // URLEncoder turns a selection such as "a b&c" into "a+b%26c" before it replaces the
            // placeholder.
            page.openInNewTab(href.replace("{keywords}", URLEncoder.encode(page.editState.text, "UTF-8")));
        } catch (UnsupportedEncodingException ignored) {
        }
        page.dismissSelectionPopup(true);
    }
}
