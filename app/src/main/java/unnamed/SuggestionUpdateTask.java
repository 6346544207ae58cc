package unnamed;

import android.preference.PreferenceManager;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * Fetches the top keywords on the manager's thread, keeps them for the next start and applies
 * them. An empty answer leaves the lists as they are.
 */
public final class SuggestionUpdateTask implements Runnable {
    public final SearchSuggestionManager manager;

    public SuggestionUpdateTask(SearchSuggestionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        String response = manager.buildRequestUrl("");
        if (StringUtils.isEmpty(response)) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(LemonUtilities.appContext).edit()
                .putString("search_suggestion", response).apply();
        manager.applyPreferences(response);
    }
}
