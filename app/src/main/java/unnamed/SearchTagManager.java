/*
 * Builds SearchTag records from the pivot data named search_tag and looks up which tag a URL
 * belongs to. onPivotDataChanged rebuilds the shared tags list. findTagForUrl filters that list
 * through getEnabledTags and returns the first tag whose pattern matches the whole URL.
 * extractSearchQuery then pulls the decoded query from that URL. Callers reach one shared object
 * through getInstance, and lookups return null while enabled is false.
 */
package unnamed;

import android.net.Uri;
import android.text.Html;

import com.fenvoro.lemonade.BrowserClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class SearchTagManager implements BrowserClient.PivotDataListener {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    public static SearchTagManager instance;
    public final ArrayList<SearchTag> tags;
    public boolean enabled;
    
    public SearchTagManager() {
        tags = new ArrayList<>();
    }
    
    // Drops every tag whose id is listed by a search engine entry marked "no_search_tag".
    public final ArrayList<SearchTag> getEnabledTags() {
        SearchEngineList engines = AppData.searchEngines;
        
        ArrayList<String> search_no_tags;
        // The lock on the engine list is held only while matching entries are copied, so the tag
        // comparison below runs on the copy without the lock.
        synchronized (engines.searchEngines) {
            search_no_tags = new ArrayList<>();
            for (int i = 0; i < engines.searchEngines.size(); i++) {
                String item_fields = engines.searchEngines.get(i);
                // This is a plain substring test on the whole entry string, so no_search_tag
                // anywhere in an entry counts.
                if (item_fields.contains("no_search_tag")) {
                    search_no_tags.add(engines.searchEngines.get(i));
                }
            }
        }
        
        // With nothing excluded, the method returns the live tags list itself, so later pivot
        // updates show through it.
        if (search_no_tags.size() == 0) {
            return tags;
        }
        
        ArrayList<SearchTag> allowed_tags = new ArrayList<>();
        for (SearchTag tag : tags) {
            boolean disallowed = false;
            for (int i = 0; i < search_no_tags.size(); i++) {
                String tag_id = SearchEngineList.getValue(search_no_tags.get(i), "id");
                // Ids compare without regard to case, so an entry with id Foo also removes a tag
                // with id foo.
                if (tag_id.equalsIgnoreCase(tag.tagId)) {
                    disallowed = true;
                    break;
                }
            }
            if (!disallowed) {
                allowed_tags.add(tag);
            }
        }
        
        return allowed_tags;
    }
    
    public final SearchTag findTagForUrl(String url) {
        if (!enabled) {
            return null;
        }
        
        ArrayList<SearchTag> enabled_tags = getEnabledTags();
        for (SearchTag tag : enabled_tags) {
            // matches() must cover the entire URL, not a substring of it, and the first tag in
            // list order wins.
            if (tag.matchPattern.matcher(url).matches()) {
                return tag;
            }
        }
        return null;
    }
    
    public static SearchTagManager getInstance() {
        if (instance == null) {
            instance = new SearchTagManager();
        }

        return instance;
    }
    
    /**
     * Returns null unless the pattern matches the whole URL. Group 1 is decoded as UTF-8 form
     * data, so a+b%21 becomes a b!.
     */
    public static String extractSearchQuery(SearchTag tag, String url) {
        String searchQuery = null;          
        Matcher m = tag.matchPattern.matcher(url);

        if (m.matches()) {
            searchQuery = m.group(1);
            try {
                searchQuery = URLDecoder.decode(searchQuery, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Uri.decode is used only if UTF-8 is reported as unsupported.
                searchQuery = Uri.decode(searchQuery);
            }
        }

        return searchQuery;
    }
    
    @Override
    public final void onPivotDataChanged() {
        String[] data = BrowserClient.sInstance.qpd("search_tag");
        // Each update replaces the tags wholesale, and tags absent from the new data disappear.
        tags.clear();
        for (int i = 0; i < data.length; i++) {
            SearchTag adtag = new SearchTag();
            // Each record is a tab-separated run of key=value pairs, for example id=x, name=y and
            // match_url=pattern joined by tabs.
            String[] params = data[i].split("\t");
            PatternSyntaxException syntaxException = null;
            for (int j = 0; j < params.length; j++) {
                String param = params[j];
                int index = param.indexOf("=");
                // The key is the text before the first equals sign, and the value is everything
                // after it, so a value may itself contain equals signs. Unknown keys are ignored,
                // and a repeated key overwrites the earlier value.
                String key = params[j].substring(0, index);
                if (key.equals("id")) {
                    // Html.fromHtml unescapes HTML entities in the value, so &amp; becomes &.
                    adtag.tagId = Html.fromHtml(params[j].substring(params[j].indexOf("=") + 1)).toString();
                } else if (key.equals("name")) {
                    adtag.name = Html.fromHtml(params[j].substring(params[j].indexOf("=") + 1)).toString();
                } else if (key.equals("search_url")) {
                    adtag.searchUrl = Html.fromHtml(params[j].substring(params[j].indexOf("=") + 1)).toString();
                } else if (key.equals("match_url")) {
                    String strPattern = Html.fromHtml(params[j].substring(params[j].indexOf("=") + 1)).toString();
                    try {
                        adtag.matchPattern = Pattern.compile(strPattern);
                    } catch(PatternSyntaxException e){
                        // The error is only remembered here so that the remaining pairs are still
                        // read before the tag is dropped.
                        syntaxException = e;
                    }
                }
            }
            // Tags with an invalid match pattern are skipped
            if (syntaxException == null) {
                tags.add(adtag);
            }
        }
    }
    
    /**
     * Holds one parsed record; any field whose key was absent from the record stays null.
     */
    public final class SearchTag {
        public String tagId;
        public String name;
        public String searchUrl;
        public Pattern matchPattern;
        
        public SearchTag() {
        }
    }
}
