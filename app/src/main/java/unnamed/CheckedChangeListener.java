/*
 * Passes each change to a compound button's checked state on to the page's sdjsd method, together
 * with the new checked value.
 */
package unnamed;

import android.widget.CompoundButton;

import com.fenvoro.lemonade.PuffinPage;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    public final PuffinPage page;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        this.page.sdjsd(isChecked);
    }

    public CheckedChangeListener(final PuffinPage page) {
        this.page = page;
    }
}
