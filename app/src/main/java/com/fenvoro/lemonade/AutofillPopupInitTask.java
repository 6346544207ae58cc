/*
 * Runs later with one holder, and by then the page may hold a different one.
 */
package com.fenvoro.lemonade;

/**
 * Drops an autofill holder made while the page had no activity (and so no popup), so the next\n * suggestions get a holder that can show them.
 */
public final class AutofillPopupInitTask implements Runnable {
    public final PuffinPage.AutofillPopupHolder holder;

    public AutofillPopupInitTask(PuffinPage.AutofillPopupHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        PuffinPage page = holder.page;
        // The field is cleared only while the page still points at this holder, so a newer holder
        // set in the meantime is kept.
        if (page.autofillHelper == holder) page.autofillHelper = null;
    }
}
