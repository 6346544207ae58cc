/*
 * A concrete AppController whose createTabManager hook returns new StartPageSettings built from
 * the controller's context; the base class decides when it is called.
 */
package unnamed;

import android.content.Context;

/**
 * The app's controller, registered by PuffinApplication. It supplies the start-page settings that
 * AppController creates with the first browser activity.
 */
public final class ActivityLifecycleTracker extends AppController {
    public ActivityLifecycleTracker(Context context) {
        super(context);
    }

    @Override
    public final StartPageSettings createTabManager() {
        return new StartPageSettings(mContext);
    }
}
