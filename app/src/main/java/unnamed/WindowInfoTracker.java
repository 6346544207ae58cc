/*
 * Tracks window-layout info per activity through an optional extension. addLayoutCallback stores
 * each callback, keyed by its activity, in a copy-on-write list. The first callback for an
 * activity starts the extension listening, and each later one is handed the last known layout.
 * removeLayoutCallback drops entries by consumer and stops listening for an activity once none of
 * its callbacks remain. ExtensionListener records each layout change and sends it to every
 * callback for that activity through the callback's executor. A static lock serializes adding and
 * removing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.window.layout.SidecarCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowInfoTracker implements LayoutInfoBackend {
    /**
     * Add and remove run under this one static lock, so the already-registered check and the start
     * or stop decision see the same list they change.
     */
    public static final ReentrantLock lock = new ReentrantLock();
    public static volatile WindowInfoTracker instance;
    public final LayoutExtension extension;
    /**
     * Copy-on-write lets ExtensionListener iterate without the lock while add and remove change
     * the list under it, and each iterator works on a snapshot.
     */
    public final CopyOnWriteArrayList<ActivityCallback> listeners;

    public WindowInfoTracker(SidecarCompat sidecar) {
        this.extension = sidecar;
        this.listeners = new CopyOnWriteArrayList<>();
        // Without a sidecar there is no extension, and addLayoutCallback answers at once with an
        // empty layout.
        if (sidecar != null) {
            sidecar.setExtensionCallback(new ExtensionListener());
        }
    }
  
    @Override
    public final void addLayoutCallback(Activity activity, CallbackExecutor executor, LayoutConsumer consumer) {
        Checks.requireParameter("activity", activity);
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        try {
            LayoutExtension extension = this.extension;
            if (extension == null) {
                // With no extension the consumer is called directly on the calling thread rather
                // than through its executor, and it is never stored.
                consumer.accept(new LayoutInfo(EmptyFeatureList.INSTANCE));
                return;
            }
            CopyOnWriteArrayList<ActivityCallback> copyOnWriteArrayList = this.listeners;
            // The scan runs before the new callback is added, so it can only find earlier
            // registrations.
            boolean alreadyRegistered = false;
            if (!copyOnWriteArrayList.isEmpty()) {
                Iterator<ActivityCallback> it = copyOnWriteArrayList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (Checks.areEqual(it.next().activity, activity)) {
                        alreadyRegistered = true;
                        break;
                    }
                }
            }
            ActivityCallback callback = new ActivityCallback(activity, executor, consumer);
            // The callback is stored in both branches, so later layout changes reach it.
            copyOnWriteArrayList.add(callback);
            if (alreadyRegistered) {
                // The activity is already tracked: hand the last known layout to the new callback
                Iterator<ActivityCallback> it2 = copyOnWriteArrayList.iterator();
                // alreadyRegistered means an earlier entry matches, and iteration starts at the
                // front, so this finds that earlier entry and never the newly appended one.
                ActivityCallback existing;
                while (true) {
                    if (!it2.hasNext()) {
                        existing = null;
                        break;
                    } 
                    Object next = it2.next();
                    ActivityCallback candidate = (ActivityCallback) next;
                    
                    if (Checks.areEqual(activity, candidate.activity)) {
                        existing = candidate;
                        break;
                    }
                }
                LayoutInfo lastInfo = null;
                if (existing != null) {
                    lastInfo = existing.lastInfo;
                } 
                // lastInfo is null until the extension has reported a layout for the activity. In
                // that case the new callback waits for the next onLayoutChanged.
                if (lastInfo != null) {
                    callback.lastInfo = lastInfo;
                    LayoutUpdateTask task = new LayoutUpdateTask(callback, lastInfo);
                    callback.executor.execute(task);
                }
            } else {
                // Only the first callback for an activity starts listening, and later callbacks
                // reuse the same subscription.
                extension.startListening(activity);
            }
        } finally {
            reentrantLock.unlock();
        }
    }
    
    @Override
    public final void removeLayoutCallback(ValueConsumer<LayoutInfo> consumer) {
        Checks.requireParameter("callback", consumer);
        lock.lock();
        try {
            LayoutExtension extension = this.extension;
            if (extension == null) {
                return;
            }
            CopyOnWriteArrayList<ActivityCallback> copyOnWriteArrayList = this.listeners;
            ArrayList arrayList = new ArrayList();
            for (Object next : copyOnWriteArrayList) {
                // Matching is by identity across every activity, so a consumer registered several
                // times loses all its entries.
                if (((ActivityCallback) next).callback == consumer) {
                    arrayList.add(next);
                }
            }
            // Entries are removed before the checks below, so each removed activity is tested only
            // against the callbacks that remain. If activity A had c1 and c2, removing c1 keeps A
            // listening, and removing c2 later stops it.
            copyOnWriteArrayList.removeAll(arrayList);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Activity activity = ((ActivityCallback) it.next()).activity;
                boolean anyMatch = false;
                // When the remaining list is empty, anyMatch stays false and stopListening runs.
                if (!(copyOnWriteArrayList instanceof Collection)
                    || !copyOnWriteArrayList.isEmpty()) {
                    for (Object element : copyOnWriteArrayList) {
                        if (Checks.areEqual(((ActivityCallback) element).activity, activity)) {
                            anyMatch = true;
                            break;
                        }
                    }
                }
                // Stop listening only when no callback is left for this activity
                if (!anyMatch) {
                    // This runs once per removed entry, so two removed entries for one activity
                    // give two calls.
                    extension.stopListening(activity);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * One registration: the activity, the executor and consumer to deliver to, and the last layout
     * sent to it. The extension listener and the replay in addLayoutCallback both write lastInfo.
     */
    public static final class ActivityCallback {
        public LayoutInfo lastInfo;
        public final Activity activity;
        public final Executor executor;
        public final ValueConsumer<LayoutInfo> callback;

        public ActivityCallback(Activity activity, CallbackExecutor executor, LayoutConsumer callback) {
            Checks.requireParameter("activity", activity);
            this.activity = activity;
            this.executor = executor;
            this.callback = callback;
        }
    }

    /**
     * Receives layout changes from the extension. It runs without the static lock and iterates a
     * snapshot of the listeners.
     */
    public final class ExtensionListener implements LayoutExtension.Callback {
        public ExtensionListener() {
            Checks.requireParameter("this$0", WindowInfoTracker.this);
        }
        @SuppressLint({"SyntheticAccessor"})
        @Override 
        public final void onLayoutChanged(Activity activity, LayoutInfo newLayoutInfo) {
            Checks.requireParameter("activity", activity);
            Iterator<ActivityCallback> it = WindowInfoTracker.this.listeners.iterator();
            while (it.hasNext()) {
                ActivityCallback next = it.next();
                if (Checks.areEqual(next.activity, activity)) {
                    // The layout is recorded before dispatch, so a later addLayoutCallback for the
                    // same activity can replay it.
                    next.lastInfo = newLayoutInfo;
                    LayoutUpdateTask task = new LayoutUpdateTask(next, newLayoutInfo);
                    // Each delivery goes through that callback's own executor as a
                    // LayoutUpdateTask.
                    next.executor.execute(task);
                }
            }
        }
    }
}
