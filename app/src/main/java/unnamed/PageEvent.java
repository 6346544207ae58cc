/*
 * Immutable event object that carries one page.
 */
package unnamed;

import com.fenvoro.lemonade.PuffinPage;

public final class PageEvent {
    public final PuffinPage page;

    public PageEvent(PuffinPage page) {
        this.page = page;
    }
}
