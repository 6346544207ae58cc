/*
 * Subclasses supply the movement; the pager page index lives in the mutable position field.
 */
package unnamed;

import android.view.View;

/**
 * One view movement tied to a pager page: applied while the pager scrolls from position to the
 * next page, with f the scroll fraction (0 to 1).
 */
public abstract class ViewTransition {
    public int position;

    public abstract void applyTranslation(View view, float f);
}
