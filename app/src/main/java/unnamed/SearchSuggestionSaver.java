/*
 * Runnable that builds the suggestion request URL for an empty query, applies it through the
 * manager and also saves it as "search_suggestion" in the default shared preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvoro.lemonade.LemonUtilities;

public final class SearchSuggestionSaver implements Runnable {
    public final SearchSuggestionManager provider;

    @Override
    public final void run() {
        SearchSuggestionManager provider = this.provider;
        String requestUrl = provider.buildRequestUrl("");
        provider.applyPreferences(requestUrl);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LemonUtilities.appContext).edit();
        editor.putString("search_suggestion", requestUrl);
        // apply writes the preference asynchronously, without blocking this thread.
        editor.apply();
    }

    public SearchSuggestionSaver(SearchSuggestionManager provider) {
        this.provider = provider;
    }
}
