/*
 * Runnable that resets the input method of the page it was built with, letting the reset be posted
 * with a delay.
 */
package com.fenvoro.app;

import com.fenvoro.lemonade.PuffinPage;

public final class DelayedPageAction implements Runnable {

    public final PuffinPage page;

    public DelayedPageAction(PuffinPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        this.page.resetIme();
    }

}
