/*
 * Points the main view's hit testing and content lookup at the view of the current tab page, or at
 * the activity's mainView when no page is current. getHitRect measures whichever view
 * getContentView picks at the moment it is called.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.TabHost;

/**
 * Gives the main view the page content of the activity's current tab.
 */
public final class MainViewController implements ContentHolder {
    public final MultiTabActivity activity;

    public MainViewController(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void getHitRect(Rect outRect) {
        getContentView().getHitRect(outRect);
    }

    @Override
    public final View getContentView() {
        TabHost page = activity.tabManager.getCurrentPage();
        // The current page is looked up again on every call, so the result follows tab switches
        // without any caching.
        return page != null ? page.getView() : activity.mainView;
    }
}
