/*
 * Builds the debug settings dialog for a MultiTabActivity: it picks the window style and size by
 * whether the device is a tablet, inflates the layout, and binds its toolbar, list and layout
 * views. It then sets the toolbar title and right button and gives the list a vertical layout
 * manager with a menu adapter. All setup happens in the constructor.
 */
package com.fenvoro.app.settings;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import unnamed.DebugSettingsToolbarListener;
import unnamed.MenuAdapter;

public class DebugSettingsDialog extends Dialog {
    @BindView
    PuffinToolbar mPuffinToolbar;

    @BindView
    RecyclerView mSettingsRecyclerView;

    @BindView
    View mSettingsLayout;

    public DebugSettingsDialog(MultiTabActivity context) {
        // Tablets get a centred dialog sized to its content. Other devices get a full-screen
        // dialog with the slide-up style.
        super(context, LemonUtilities.isTablet() ? R.style.CenterDialog : R.style.SlideUpDownDialog);
        if (LemonUtilities.isTablet()) {
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
        } else {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // Inflated with a null parent, so the root's XML layout params are not applied; the window
        // layout set above sizes the dialog instead.
        View dialogRoot = LayoutInflater.from(context).inflate(R.layout.dialog_debug_settings, null);
        setContentView(dialogRoot);
        // Binds against the inflated root after it is set as the content view.
        ButterKnife.bind(this, dialogRoot);

        if (LemonUtilities.isTablet()) {
            // The 8dp padding is applied only on tablets.
            int margin = LemonUtilities.getDimensionPixels(R.dimen.size_8_dp);
            mSettingsLayout.setPadding(margin, margin, margin, margin);
        }

        mPuffinToolbar.setTitle(getContext().getString(R.string.settings));
        mPuffinToolbar.setRightButton(new DebugSettingsToolbarListener(this));
        getContext();
        // Orientation 1 is vertical, and false keeps item order from top to bottom.
        mSettingsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        mSettingsRecyclerView.setAdapter(new MenuAdapter(context, 1, null, null));
    }
}
