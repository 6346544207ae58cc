/*
 * Keeps the search engines offered to the browser and stores the chosen default engine's URL in
 * shared preferences. On a pivot data change, the built-in default URL is written when engines are
 * disabled. Otherwise the list is rebuilt from the "search_engine" entries, preferring exact
 * locale matches, then same-language matches, then entries without a locale. The default engine id
 * is then resolved and that engine's URL is stored with {language} and {country} filled in.
 * Settings are reloaded at the end in both cases.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import java.util.ArrayList;

/**
 * Class stores a list of search engines.
 * Each search engine is String.
 * Each search engine field separated by tab symbol.
 */
public final class SearchEngineList implements BrowserClient.PivotDataListener {
	public final ArrayList<String> searchEngines = new ArrayList<String>(); // Search engine list

	/**
	 * Returns the value of the last field whose key matches, or null if none does. Fields without
	 * '=' are skipped, and only the first '=' splits key from value, so "id=a\tid=b=c" gives "b=c"
	 * for "id".
	 */
	public static String getValue (String lst, String key) {
		String result = null;
		String[] data = lst.split("\t");
		for (int i = 0; i < data.length; ++ i) {
			int index = data[i].indexOf("=");
			if (index != -1) {
                String keyPart = data[i].substring(0, index);
				if (keyPart.equals(key)) {
                    int index2 = data[i].indexOf("=");
                    result = data[i].substring(index2 + 1);
				}
			}
		}
		if (result != null && key == "name")
			return Html.fromHtml(result).toString();
		return result;
	}

	/**
	 * Replace {language} and {country} in url
	 */
	public static String replaceLocale (String url) {
		// Expects a locale of the form language-country, so "en-US" gives language "en" and
		// country "US".
		String locale = LemonUtilities.getLocale();
		String language = locale.substring(0, locale.indexOf("-"));
		String country = locale.substring(locale.indexOf("-") + 1);
		return url.replace("{language}", language).replace("{country}", country);
	}

	/**
	 * Return current default search engine ID from shared preference
	 */
	public final String getDefaultEngineId () {
		ArrayList<String> lst = null;
		synchronized (searchEngines) {
			lst = searchEngines;
		}
		// An empty list yields "" instead of an id.
		if (lst == null || lst.size() == 0) {
			return "";
		}

		// Get default engine id
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LemonUtilities.appContext);
		// A stored preference wins; otherwise the configured default is used.
		String defaultId = prefs.getString("default_search_engine", null);	// Default search engine ID
		if (defaultId == null) {
			defaultId = ConfigResolver.getString(LemonUtilities.appContext, "default_search_engine");
		}

		// Falls back to the first engine when no id is set or none matches; ids are compared
		// ignoring case here.
		int defaultIndex = 0;
		if (defaultId != null) {
			for (int i = 0; i < lst.size(); ++ i) {
				if (getValue(lst.get(i), "id").equalsIgnoreCase(defaultId)) {
					defaultIndex = i;
					break;
				}
			}
		}

		// Returns the id as written in the list entry, so its casing follows the entry rather than
		// the preference.
		return getValue(lst.get(defaultIndex), "id");
	}

	public final void setDefaultSearchEngine (String id) {
		ArrayList<String> lst = null;
		synchronized (searchEngines) {
			lst = searchEngines;
		}
		if (lst == null || lst.size() == 0) {
			return;
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LemonUtilities.appContext);
		SharedPreferences.Editor editor = prefs.edit();

		int defaultIndex = 0;
		// "auto_search_engine", or an id that matches no entry (compared case-sensitively),
		// selects the first engine.
		if (!id.equals("auto_search_engine")) {
			for (int i = 0; i < lst.size(); ++ i) {
				if (getValue(lst.get(i), "id").equals(id)) {
					defaultIndex = i;
					break;
				}
			}
		}

		// Only the engine's URL is saved, with placeholders filled in; the id itself is not
		// written here.
		editor.putString("default_search_engine_url", replaceLocale(getValue(lst.get(defaultIndex), "url")));
		editor.apply();

		// The search tag is disabled when "no_search_tag" appears anywhere in the entry string.
		SearchTagManager.getInstance().enabled = lst.get(defaultIndex).contains("no_search_tag") ? false : true;
	}

	@Override
	public final void onPivotDataChanged() {
		String[] searchEngineEnabled = BrowserClient.sInstance.qpd("search_engine_enabled");
		boolean enabled = false; // Enabled flag

		// Enabled only when the first value is exactly "1"; an empty array counts as disabled.
		if (searchEngineEnabled.length > 0 && searchEngineEnabled[0].equals("1"))
			enabled = true;

		if (!enabled) {
			// When disabled, the engine list is left unchanged and only the URL is overwritten.
			String url = LemonUtilities.appContext.getString (R.string.default_search_url);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LemonUtilities.appContext);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("default_search_engine_url", url);
			editor.apply();
		} else {
			String[] searchEngine = BrowserClient.sInstance.qpd("search_engine");	// Each string is a list of search engine

			// Get device locale and language
			String locale = LemonUtilities.getLocale();
			String language = locale.substring(0, locale.indexOf("-"));

			ArrayList<String> noLocale = new ArrayList<String>();	// Search engines with no locale field
			ArrayList<String> locales = new ArrayList<String>();	// Search engines for current locale
			ArrayList<String> languages = new ArrayList<String>();	// Search engines for current language
			for (int i = 0; i < searchEngine.length; ++ i) {
				String engineLocale = getValue (searchEngine[i], "locale");
				if (engineLocale == null) {
					noLocale.add(searchEngine[i]);
				}
				else if (engineLocale.equalsIgnoreCase(locale)) {
					locales.add(searchEngine[i]);
				}
				else {
					// An engine locale without a dash is compared whole as a language, so "en"
					// matches a device locale of "en-GB".
					int dash = engineLocale.indexOf("-");
					String engineLanguage = dash != -1 ? engineLocale.substring(0, dash) : engineLocale;
					if (engineLanguage.equalsIgnoreCase(language)) {
						languages.add(searchEngine[i]);
					}
				}
			}

			// Only one group is kept, in priority order exact locale, then language, then
			// no-locale entries.
			synchronized (searchEngines) {
				searchEngines.clear();
				if (locales.size() > 0) {
					searchEngines.addAll (locales);
				}
				else if (languages.size() > 0) {
					searchEngines.addAll (languages);
				}
				else {
					searchEngines.addAll (noLocale);
				}
			}

			// Re-saves the default URL after every rebuild, so the locale placeholders and
			// search-tag flag follow the new list.
			setDefaultSearchEngine(getDefaultEngineId());
		}

		BrowserClient.sInstance.loadSettings();
	}
}
