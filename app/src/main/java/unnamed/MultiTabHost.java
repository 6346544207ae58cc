/*
 * Interface through which a tab-holding activity hands out its page delegate.
 */
package unnamed;

/**
 * The activity that holds the tabs of a TabManager.
 */
public interface MultiTabHost {
    PageDelegateImpl getBackStackController();
}
