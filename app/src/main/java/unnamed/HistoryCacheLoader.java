/*
 * Callback that refills the shared history cache with the exporter store's top-site URLs, taking
 * no more than the cache's capacity. Each URL is paired with the host extracted from it.
 */
package unnamed;

import android.database.Cursor;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class HistoryCacheLoader implements TabResult.Callback2 {
    public final BookmarkExporter owner;

    public HistoryCacheLoader(BookmarkExporter exporter) {
        this.owner = exporter;
    }

    @Override
    public final void accept(Object row) {
        CompletionObserver histRow = (CompletionObserver) row;

        // At most 16 rows are requested, and the cursor is read and closed before the cache lock
        // is taken.
        Cursor cursor = this.owner.store.queryTopSites(16);
        List<String> urls = new ArrayList<>();
        while (cursor.moveToNext()) {
            int colIdx = cursor.getColumnIndex("url");
            urls.add(cursor.getString(colIdx));
        }
        cursor.close();
    
        HistoryCache hc = this.owner.taskRunner;
        synchronized (hc.lock) {
        hc.entries.clear();
        int size = urls.size();
    
        for (int i = 0; i < size && i < hc.capacity; i++) {
          String url = urls.get(i);
          String host = BillingEvents.extractHost(url);
          Pair<String, String> pair = Pair.create(url, host);
          // offerFirst puts each later URL at the head, so the cache holds the URLs in reverse
          // query order.
          hc.entries.offerFirst(pair);
        }
      }
    }
}
