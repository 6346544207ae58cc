/*
 * Removes the search_suggestion key from the default shared preferences. apply commits in the
 * background, and a key that is already absent stays absent.
 */
package unnamed;

import android.preference.PreferenceManager;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * Drops the stored search-suggestion keywords, so the next fetch starts from none.
 */
public final class ClearHistoryEvent implements Runnable {
    @Override
    public final void run() {
        PreferenceManager.getDefaultSharedPreferences(LemonUtilities.appContext).edit().remove("search_suggestion").apply();
    }
}
