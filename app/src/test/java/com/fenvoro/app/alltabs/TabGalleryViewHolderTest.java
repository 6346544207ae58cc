/*
 * Builds a TabGalleryViewHolder with the plain Application as context and two recording click
 * listeners, then checks by identity that each field is the view with the matching id and that
 * each listener receives its own view. Running under the plain Application keeps the app's own
 * startup out of this check.
 */
package com.fenvoro.app.alltabs;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.fenvoro.puffinPlus.R;

/**
 * ButterKnife binds the holder through its committed _ViewBinding, so each field holds the view
 * of its id and the cell and its close button get their own listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabGalleryViewHolderTest {

    @Test
    public void bindsViewsByIdAndWiresTheirClicks() {
        // Slot 0 is written by the cell listener and slot 1 by the close button listener, so
        // swapped wiring puts a view in the wrong slot; the array lets the lambdas write results
        // the method can read.
        final View[] clicked = new View[2];
        TabGalleryViewHolder holder = new TabGalleryViewHolder(RuntimeEnvironment.getApplication(),
                v -> clicked[0] = v, v -> clicked[1] = v);

        assertSame(holder.itemView, holder.mRoot);
        assertSame(holder.itemView.findViewById(R.id.text), holder.text);
        assertSame(holder.itemView.findViewById(R.id.screenShot), holder.imageView);
        holder.mRoot.performClick();
        holder.closeSingleTabBtn.performClick();
        assertSame(holder.mRoot, clicked[0]);
        assertSame(holder.itemView.findViewById(R.id.closeSingleTabBtn), clicked[1]);
    }
}
