/*
 * Sets a view's bounds through View.setLeftTopRightBottom and stops trying after the first
 * NoSuchMethodError. The flag is static, so that choice holds for every instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewLayoutHelper extends ViewUtilsBase {
  public static boolean canUseLeftTopRightBottom = true;
  
  @SuppressLint("NewApi")
  public void setLeftTopRightBottomSafe(View view, int left, int top, int right, int bottom) {
    if(canUseLeftTopRightBottom) {
      try {
        view.setLeftTopRightBottom(left, top, right, bottom);
      } catch(NoSuchMethodError e) {
        // Once the flag is cleared, later calls do nothing; the bounds are not set by any other
        // route.
        canUseLeftTopRightBottom = false;
      }
    }
  }
}
