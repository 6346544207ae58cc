/*
 * Component that builds its JS, scroll and gesture helpers around itself at construction and
 * always reports that it is not ready.
 */
package unnamed;

import android.os.Looper;

public final class TabPresenter extends Component {
    public LooperHandler mHandler;
    public final JsCallback mJsCallback;
    public final ScrollListener scrollListener;
    public final GestureHelper gestureHelper;
    
    public TabPresenter(ComponentHost host) {
        super(host);
        
        mJsCallback = new JsCallback(this);
        scrollListener = new ScrollListener(this);
        gestureHelper = new GestureHelper(this);
    }
    
    public final void ensureHandler() {
        // The check runs before the lazy creation, so the handler is made only for an initialized
        // component, at most once, on the main looper.
        checkInitialized();
        if (mHandler == null) {
            mHandler = new LooperHandler(Looper.getMainLooper());
        }
    }
    
    @Override
    public final boolean isReady() {
        return false;
    }
}
