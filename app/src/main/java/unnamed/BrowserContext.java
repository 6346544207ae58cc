/*
 * Base for the object handed to the browser client. It keeps the Android context, the lifecycle
 * controller and the media session manager in final fields set once by the constructor, and leaves
 * the bookmark handler methods to subclasses.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.mediasession.MediaSessionManager;

/**
 * What the app hands the BrowserClient: its context, lifecycle controller and media session, plus
 * the bookmark import and export it performs for the engine.
 */
public abstract class BrowserContext implements BrowserClient.BookmarkHandler {
    public final Context context;
    public final AppLifecycleController lifecycleController;
    public final MediaSessionManager mediaSessionManager;

    public BrowserContext(Context context, AppLifecycleController lifecycleController,
            MediaSessionManager mediaSessionManager) {
        this.context = context;
        this.lifecycleController = lifecycleController;
        this.mediaSessionManager = mediaSessionManager;
    }
}
