/*
 * Autocomplete adapter that, on each background query, merges several sources into one
 * MatrixCursor with columns _id, keyword, url and type. The sources come in this order: remote XML
 * suggestions, shopping templates filled with the query, SearchSuggestionManager entries, history
 * and bookmarks. copyRows numbers the rows from a counter and caps each source. bindView and
 * convertToString read the keyword, url and type columns back. Every source uses the query field;
 * the CharSequence argument is not read.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.fenvoro.puffinPlus.R;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class SearchSuggestionAdapter extends ResourceCursorAdapter {
    public final GoogleSuggestClient googleClient;
    public Cursor lastCursor = null;
    /**
     * Next _id handed out by copyRows; it is reset to 10 for each query, so ids run on across all
     * sources, with at most 14 rows numbered 10 to 23.
     */
    public int nextId = 10;
    public String query = "";
    public final SearchHistory searchHistory;

    public SearchSuggestionAdapter(Context context) {
        super(context, R.layout.item_autocomplete, (Cursor) null, false);
        new ArrayList();
        this.googleClient = new GoogleSuggestClient(context.getString(R.string.search_suggestion_url));
        this.searchHistory = new SearchHistory();
    }

    /**
     * Copies at most limit rows from the first row onward, taking keyword and url from the given
     * column indexes and tagging each row with type. For example, limit 3 on a five-row cursor
     * copies rows 0 to 2, and an empty cursor copies nothing.
     */
    public final void copyRows(Cursor cursor, MatrixCursor matrixCursor, int keywordColumn, int urlColumn, int type, int limit) {
        cursor.moveToFirst();
        int copied = 0;
        while (!cursor.isAfterLast() && copied < limit) {
            int id = this.nextId;
            this.nextId = id + 1;
            matrixCursor.addRow(new Object[]{Integer.valueOf(id), cursor.getString(keywordColumn), cursor.getString(urlColumn), Integer.valueOf(type)});
            copied++;
            cursor.moveToNext();
        }
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        // Column 1 is the keyword, 2 the url and 3 the type ordinal, matching the order
        // runQueryOnBackgroundThread builds.
        String string = cursor.getString(1);
        ((TextView) view.findViewById(R.id.titleText)).setText(string);
        TextView textView = (TextView) view.findViewById(R.id.urlText);
        String url = cursor.getString(2);
        if (url.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(url);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.suggestionIcon);
        // Turns the stored ordinal back into the constant; the int given to each constant plays no
        // part.
        SuggestionType suggestionType = SuggestionType.values()[cursor.getInt(3)];
        view.setTag(suggestionType);
        switch (suggestionType) {
            case HISTORY:
                imageView.setImageResource(R.drawable.favicon_history);
                return;
            case BOOKMARK:
                imageView.setImageResource(R.drawable.favicon_bookmark);
                return;
            case GOOGLE_SUGGESTION:
                imageView.setImageResource(R.drawable.favicon_search);
                return;
            case PUFFIN_SUGGESTION:
                imageView.setImageResource(R.drawable.favicon_hot);
                return;
            case SHOPPING:
                imageView.setImageResource(R.drawable.icon_shopping);
                return;
            default:
                return;
        }
    }

    @Override
    public final void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        // Keeps a reference to the cursor now shown; the superclass closes the previous one.
        this.lastCursor = cursor;
    }

    @Override
    public final CharSequence convertToString(Cursor cursor) {
        // Remote and manager suggestions carry an empty url, so for them the keyword is returned.
        return !cursor.getString(2).isEmpty() ? cursor.getString(2) : cursor.getString(1);
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence charSequence) {
        this.nextId = 10;
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"_id", "suggest_keyword", "suggest_url", "type"});

        // remote suggestions
        String requestUrl = this.query;
        String baseUrl = this.googleClient.baseUrl;
        try {
            // If UTF-8 is reported unsupported, the raw query and base url go to EnumNames.concat2
            // instead.
            requestUrl = baseUrl + URLEncoder.encode(requestUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            requestUrl = EnumNames.concat2(baseUrl, requestUrl);
        }
        ArrayList<String> suggestions = new ArrayList<>();
        String response = null;
        // A failed fetch leaves response null; the parser setup below then throws and the
        // exception is swallowed, so no remote suggestions appear.
        try {
            response = GoogleSuggestClient.fetch(requestUrl);
        } catch (Exception e) {
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(response));
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                // Only elements named suggestion, in any letter case, contribute their data
                // attribute; every other element is skipped.
                if (eventType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase("suggestion")) {
                    suggestions.add(parser.getAttributeValue(null, "data"));
                }
            }
        } catch (Exception e) {
        }
        MatrixCursor remoteCursor = new MatrixCursor(new String[]{"_id", "suggest_keyword", "suggest_url"});
        for (String suggestion : suggestions) {
            // The 0 id is never copied, because copyRows assigns its own ids.
            remoteCursor.addRow(new Object[]{Integer.valueOf(0), suggestion, ""});
        }
        copyRows(remoteCursor, matrixCursor, 1, 2, SuggestionType.GOOGLE_SUGGESTION.ordinal(), 3);
        remoteCursor.close();

        // shopping entries with the keywords filled in
        String keywords = this.query;
        SearchHistory history = this.searchHistory;
        MatrixCursor shoppingCursor = new MatrixCursor(SearchHistory.COLUMNS);
        Vector<SearchHistory.Entry> entries = history.entries;
        if (entries.size() > 0) {
            try {
                // The query fills {keywords} unencoded in the title and URL-encoded in the url
                // template, with + turned into %20; for example, red shoes becomes red%20shoes in
                // the url.
                String encodedKeywords = URLEncoder.encode(keywords, "UTF-8").replace("+", "%20");
                for (int i = 0; i < entries.size(); i++) {
                    SearchHistory.Entry entry = entries.get(i);
                    shoppingCursor.addRow(new Object[]{entry.title.replace("{keywords}", keywords), entry.urlTemplate.replace("{keywords}", encodedKeywords)});
                }
            } catch (UnsupportedEncodingException e) {
            }
        }
        // Shopping rows hold only a title and a url, so columns 0 and 1 are copied, capped at
        // three.
        copyRows(shoppingCursor, matrixCursor, 0, 1, SuggestionType.SHOPPING.ordinal(), 3);
        shoppingCursor.close();

        SearchSuggestionManager suggestionManager = SearchSuggestionManager.getInstance();
        String keyword = this.query;
        MatrixCursor hotCursor = new MatrixCursor(new String[]{"_id", "suggest_keyword", "suggest_url"});
        if (suggestionManager.enabled) {
            // The returned string is parsed as a JSON object and each of its key names becomes a
            // suggestion; a parse failure leaves this source empty.
            String json = suggestionManager.buildRequestUrl(keyword);
            try {
                JSONArray names = new JSONObject(json).names();
                for (int i = 0; i < names.length(); i++) {
                    hotCursor.addRow(new Object[]{Integer.valueOf(i), names.getString(i), ""});
                }
            } catch (JSONException e) {
            }
        }
        // At most two of these entries are copied.
        copyRows(hotCursor, matrixCursor, 1, 2, SuggestionType.PUFFIN_SUGGESTION.ordinal(), 2);
        hotCursor.close();

        // History and bookmark cursors supply the keyword from column 5 and the url from column 1,
        // up to three rows each, and are closed once copied.
        Cursor historyCursor = AppData.bookmarks.store.searchHistory(this.query);
        copyRows(historyCursor, matrixCursor, 5, 1, SuggestionType.HISTORY.ordinal(), 3);
        historyCursor.close();
        Cursor bookmarkCursor = AppData.bookmarks.store.searchBookmarks(this.query);
        copyRows(bookmarkCursor, matrixCursor, 5, 1, SuggestionType.BOOKMARK.ordinal(), 3);
        bookmarkCursor.close();
        return matrixCursor;
    }

    /**
     * Rows store ordinal(); the int passed to each constant is not kept.
     */
    public enum SuggestionType {
        HISTORY(0),
        BOOKMARK(1),
        GOOGLE_SUGGESTION(2),
        PUFFIN_SUGGESTION(3),
        SHOPPING(4);

        SuggestionType(int value) {
        }
    }
}
