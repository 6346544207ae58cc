package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

/**
 * Serves two roles on one source object. As a query, apply treats the source as an EventDbHelper
 * and loads events for the callback. As a task, run treats the source as a SchedulerContext and
 * schedules the callback. Each method casts the same field differently, so callers must supply the
 * matching source type for the role they use.
 */
public final class EventMetadataLoader implements ScheduledTaskRunner.Task, EventDbHelper.Query {
    public final Object source;

    public EventMetadataLoader(Object source, TaskCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final Object apply(Object input) {
        EventDbHelper helper = (EventDbHelper) this.source;
        SQLiteDatabase database = (SQLiteDatabase) input;
        EventStoreConfig config = helper.config;
        int batchSize = config.getLoadBatchSize();
        TaskCallback callback = this.callback;
        // The first load takes events of the callback's own priority, up to the batch size.
        ArrayList list = helper.loadEvents(database, callback, batchSize);
        // Fill the rest of the batch with events of the other priorities
        EventPriority[] priorities = EventPriority.values();
        for (EventPriority priority : priorities) {
            if (priority != callback.getPriority()) {
                // Other priorities are visited in enum order and each gets only what is left. For
                // example, with a batch size of 10 and 7 events already loaded, the next priority
                // loads at most 3, and once the list is full the loop stops.
                int remaining = config.getLoadBatchSize() - list.size();
                if (remaining <= 0) {
                    break;
                }
                TaskCallbackData.Builder builder = TaskCallback.builder();
                builder.setBackendName(callback.getBackendName());
                builder.setPriority(priority);
                builder.extras = callback.getExtras();
                list.addAll(helper.loadEvents(database, builder.build(), remaining));
            }
        }
        // Load the metadata of all loaded events, keyed by event id
        HashMap map = new HashMap<>();
        StringBuilder where = new StringBuilder("event_id IN (");
        // Builds a comma-separated id list; ids 4 and 7 give "event_id IN (4,7)".
        for (int i = 0; i < list.size(); i++) {
            where.append(((StoredEvent) list.get(i)).getId());
            if (i < list.size() - 1) {
                where.append(',');
            }
        }
        where.append(')');
        EventDbHelper.readCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"},
                where.toString(), null, null, null, null), new BackendTask(3, map));
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            StoredEvent event = (StoredEvent) iterator.next();
            // Events without metadata stay in the list unchanged.
            if (!map.containsKey(event.getId())) {
                continue;
            }
            EventRecord.Builder eventBuilder = event.getEvent().toBuilder();
            for (EventDbHelper.Metadata metadata : (Set<EventDbHelper.Metadata>) map.get(event.getId())) {
                eventBuilder.addMetadata(metadata.key, metadata.value);
            }
            // iterator.set replaces each event in place, so the list keeps its loading order.
            iterator.set(new StoredEventImpl(event.getId(), event.getCallback(), eventBuilder.build()));
        }
        return list;
    }

    @Override
    public java.lang.Object run() {
        return ((SchedulerContext)source).scheduler.schedule(callback);
    }

    public final TaskCallback callback;
}
