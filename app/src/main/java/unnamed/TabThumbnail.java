/*
 * Pairs a tab with a bitmap, both fixed at construction.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.tab.Tab;

public final class TabThumbnail {
    public final Bitmap bitmap;
    public final Tab tab;

    public TabThumbnail(Tab tab, Bitmap bitmap) {
        this.tab = tab;
        this.bitmap = bitmap;
    }
}
