package unnamed;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The pager adapter of the welcome tutorial's pages.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
}
