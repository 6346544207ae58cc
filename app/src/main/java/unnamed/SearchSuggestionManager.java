/*
 * Manages search suggestions through a lazily created singleton that reads an on/off flag from
 * pivot data, listens for pivot changes and owns a background HandlerThread. buildRequestUrl
 * assembles the suggestion query, sends it through fetchSuggestions, and returns the body or an
 * empty string on failure. applyPreferences parses a JSON object of key-to-type pairs into two
 * lists and swaps both in together under the instance lock; the constructor runs it on the string
 * stored under search_suggestion in default shared preferences.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.URLFetcher;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchSuggestionManager implements BrowserClient.PivotDataListener {

    public static SearchSuggestionManager instance;

    /**
     * Passed to PageResolver.instance.resolve when an empty input needs the current page URL.
     */
    public WeakReference<? extends PageResolver> tabRef;
    /**
     * Runs on the dedicated SearchSuggestion thread; onPivotDataChanged posts saver tasks here.
     */
    public final Handler handler;
    /**
     * Re-read at construction and on each pivot change; true only when the first pivot value is
     * the string 1.
     */
    public boolean enabled = false;
    /**
     * Keys whose type is neither gt_video nor twt_top_follower; applyPreferences replaces the
     * whole list rather than editing it in place.
     */
    public ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Suggestions whose type is gt_video or twt_top_follower.
     */
    public ArrayList<String> topSuggestions = new ArrayList<>();

    public SearchSuggestionManager() {
        // An empty array from qpd leaves suggestions disabled.
        String[] values = BrowserClient.sInstance.qpd("search_suggestion_enabled");
        enabled = values.length > 0 && values[0].equals("1");

        BrowserClient.sInstance.addPivotListener(this);

        HandlerThread thread = new HandlerThread("SearchSuggestion");
        thread.start();
        handler = new Handler(thread.getLooper());

        // Seeds both lists from the stored string; when the preference is absent they stay empty.
        String value = PreferenceManager.getDefaultSharedPreferences(LemonUtilities.appContext)
                .getString("search_suggestion", null);
        if (value != null) {
            applyPreferences(value);
        }
    }

    public static SearchSuggestionManager getInstance() {
        // Creates the manager on first call, which registers the pivot listener and starts the
        // background thread.
        if (instance == null) instance = new SearchSuggestionManager();
        return instance;
    }

    /**
     * Puts the target URL and a token as query parameters on the base address returned by
     * getReToken, then executes the request with timeout values of 3000 and 5000.
     */
    public static String fetchSuggestions(String url) {
        try {
            String result = "";
            URLFetcher fetcher;
            fetcher = new URLFetcher(Uri.parse(ChestnutClient.instance.getReToken())
                    .buildUpon()
                    .appendQueryParameter("url", url)
                    .appendQueryParameter("token", ChestnutClient.instance.getRakToken())
                    .build()
                    .toString());

            fetcher.addExtraHttpHeadersNativeCallback("X-Requested-With", "com.example.browser");
            fetcher.setTimeoutNativeCallback(3000);
            fetcher.setConnectTimeoutNativeCallback(5000);

            okhttp3.Response response = fetcher.execute();
            int responseCode = response.code();
            // Only 2xx codes count as success; any other code closes the body and throws an
            // IOException carrying the response description.
            boolean success = responseCode >= 200 && responseCode < 300;
            okhttp3.ResponseBody body = response.body();
            if (success) {
                // string() reads the entire body and closes it.
                result = body.string();
            } else {
                String responseString = response.toString();
                body.close();
                throw new IOException("SearchSuggestion returns error: " + responseString);
            }
            return result;
        } catch (Throwable thrown) {
            // rethrows checked exceptions without declaring them
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fetches suggestions. An empty input queries the top domain keys, any other input
     * queries keys that contain it.
     */
    public final String buildRequestUrl(String input) {
        // Every request carries the device id, JSON output, the locale and fixed weights per
        // suggestion type.
        Uri.Builder builder = Uri.parse("https://" + BrowserClient.nativeGetNPServer() + "/api/np_best_skeys_get.php").buildUpon()
            .appendQueryParameter("did", LemonUtilities.getDeviceId())
            .appendQueryParameter("output", "json")
            .appendQueryParameter("force_locale", LemonUtilities.getLocale())
            .appendQueryParameter("top_domain_skeys", "1")
            .appendQueryParameter("enforce_cat_check", "1")
            .appendQueryParameter("analyze_user_history", "0")
            .appendQueryParameter("trim_overlength", "0")
            .appendQueryParameter("no_cache", "0")
            .appendQueryParameter("TYPE_WEIGHT_pp_skeys", "3")
            .appendQueryParameter("TYPE_WEIGHT_pp_top_domains", "3")
            .appendQueryParameter("TYPE_WEIGHT_gt_skey", "12")
            .appendQueryParameter("TYPE_WEIGHT_gt_top_chart", "2")
            .appendQueryParameter("TYPE_WEIGHT_gt_video", "4")
            .appendQueryParameter("TYPE_WEIGHT_twt_top_follower", "1");
        // Empty input asks for up to 24 top keys; any other input is sent as skey_infix with a
        // limit of 5.
        if (StringUtils.isEmpty(input)) {
            builder.appendQueryParameter("max_count", "24");
            PageResolver tabClient = PageResolver.instance.resolve(tabRef);
            // With no resolved tab the URL is null, and isStartPageUrl alone decides whether
            // page_url and the user-page weight of 1 are added.
            String url = tabClient == null ? null : tabClient.getCurrentUrl();
            boolean isStartPage = StartPageSettings.isStartPageUrl(url);
            if (!isStartPage) {
                builder.appendQueryParameter("page_url", url)
                .appendQueryParameter("TYPE_WEIGHT_user_page_skeys", "1");
            }
        } else {
            builder.appendQueryParameter("skey_infix", input)
            .appendQueryParameter("max_count", "5");
        }

        String url = builder.build().toString();
        String result;
        try {
            // Any Exception, including the IOException for a non-2xx status that is rethrown
            // unchecked, becomes an empty string, so callers cannot tell a failure from an empty
            // body; Errors still propagate.
            result = fetchSuggestions(url);
        } catch (Exception ignored) {
            result = "";
        }
        return result;
    }

    /**
     * Each top-level name is a suggestion key and its value is its type. Example:
     * {"cats":"gt_skey","clip":"gt_video"} yields suggestions [cats] and topSuggestions [clip].
     */
    public final void applyPreferences(String responseString) {
        ArrayList<String> _suggestions = new ArrayList<>();
        ArrayList<String> _top_suggestions = new ArrayList<>();
        // Malformed JSON throws from the constructor, leaving both lists empty, and those empty
        // lists still replace the current ones.
        try {
            JSONObject suggestions = new JSONObject(responseString);
            JSONArray keys = suggestions.names();
            if (keys != null) {
                for (int i = 0; i < keys.length(); ++i) {
                    String key = keys.getString(i);
                    String value = suggestions.getString(key);
                    if ("gt_video".equals(value) || "twt_top_follower".equals(value)) {
                        _top_suggestions.add(key);
                    } else
                        _suggestions.add(key);
                }
            }
        } catch (JSONException ex) {
        }
        // Both lists are assigned under the instance lock, so a reader that also synchronizes on
        // the manager sees a matching pair.
        synchronized (this) {
            suggestions = _suggestions;
            topSuggestions = _top_suggestions;
        }
    }

    @Override
    public final void onPivotDataChanged() {
        // When the refreshed flag is on, a SearchSuggestionSaver is queued on the background
        // thread; when it is off, nothing is queued.
        String[] values = BrowserClient.sInstance.qpd("search_suggestion_enabled");
        enabled = values.length > 0 && values[0].equals("1");
        if (enabled) {
            handler.post(new SearchSuggestionSaver(this));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
