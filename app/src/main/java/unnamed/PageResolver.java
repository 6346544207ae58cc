/*
 * Interface for reaching the current tab, page and URL of a tab list. The shared Lookup instance
 * goes through a weak reference, so callers holding only that reference neither keep the list
 * alive nor need their own null checks.
 */
package unnamed;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.TabHost;
import com.fenvoro.tab.Tab;

import java.lang.ref.WeakReference;

/**
 * The current tab and page of a tab list. {@link #instance} looks them up through a weak
 * reference, giving null once the list is gone.
 */
public interface PageResolver {
    Lookup instance = new Lookup();

    Tab getCurrentTab();

    TabHost getCurrentPage();

    PuffinPage getCurrentPuffinPage();

    String getCurrentUrl();

    final class Lookup {
        public PageResolver resolve(WeakReference<? extends PageResolver> ref) {
            // Both a null reference and a cleared one give null, and each getter below passes that
            // on as a null result.
            return ref != null ? ref.get() : null;
        }

        public Tab getCurrentTab(WeakReference<? extends PageResolver> ref) {
            PageResolver resolver = resolve(ref);
            return resolver != null ? resolver.getCurrentTab() : null;
        }

        public PuffinPage getCurrentPage(WeakReference<? extends PageResolver> ref) {
            PageResolver resolver = resolve(ref);
            return resolver != null ? resolver.getCurrentPuffinPage() : null;
        }
    }
}
