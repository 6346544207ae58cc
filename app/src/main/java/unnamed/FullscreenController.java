/*
 * Shared flags that other classes, such as GlobalViewLayoutListener, read and write directly.
 * setEditing is the only place that posts to the activity's ObserverRegistry.
 */
package unnamed;

import com.fenvoro.app.MultiTabActivity;

/**
 * Window state of an activity that the page, the toolbars and the URL editor share: enabled while
 * the soft keyboard is up, autoHideDisabled while the system bars must stay shown, and active
 * while the URL editor is in edit mode.
 */
public final class FullscreenController {
    public final MultiTabActivity activity;
    public final ObserverRegistry eventBus;
    public boolean enabled;
    public boolean autoHideDisabled;
    public boolean active;

    public FullscreenController(MultiTabActivity activity) {
        this.activity = activity;
        this.eventBus = ObserverRegistry.getInstance(activity);
    }

    /**
     * Enters or leaves the URL editor's edit mode; a change is posted as UrlEditStateEvent.
     */
    public final void setEditing(boolean editing) {
        // Posting only on a real change means repeated calls with the same state send no duplicate
        // events.
        if (active != editing) {
            active = editing;
            eventBus.post(new UrlEditStateEvent(editing));
        }
    }
}
