/*
 * Supplies the content view, and its hit rectangle written into a Rect the caller provides.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * The area of the main view that shows the page content.
 */
public interface ContentHolder {
    void getHitRect(Rect outRect);

    View getContentView();
}
