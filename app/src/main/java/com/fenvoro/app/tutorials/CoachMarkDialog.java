/*
 * Shows a two-step coach mark over the screen. The first tap, on the background or on the menu
 * button, switches the text and image to the theater step, and any later tap dismisses the dialog.
 * Both click handlers share the hasAdvanced flag and read it before they set it, so the two
 * targets always agree on which step is showing.
 */
package com.fenvoro.app.tutorials;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.puffinPlus.R;

import unnamed.ShowSettingsEvent;
import unnamed.ObserverRegistry;

public class CoachMarkDialog extends Dialog {
    @BindView
    TextView mCoachTextView;
    @BindView
    ImageView mCoachImageView;
    @BindView
    View mMenuBtnView;

    /**
     * Stays false while the first step is on screen. Whichever listener handles the first tap sets
     * it, so taps on either target count toward the same two steps.
     */
    public boolean hasAdvanced = false;

    public CoachMarkDialog(Context context) {
        super(context, R.style.FadeInOutDialog);

        // The inflated root becomes the whole dialog's content and serves as the background tap
        // target.
        View root = LayoutInflater.from(context).inflate(R.layout.coach_mark_page, null);
        setContentView(root);
        // Binding has to follow setContentView and come before the listeners are set, because the
        // menu-button listener below dereferences a field that is only filled here.
        ButterKnife.bind(this, root);

        // Worked case: the first background tap sets hasAdvanced and shows the theater text and
        // image, and the second background tap dismisses.
        root.setOnClickListener(v -> {
            if (hasAdvanced) {
                dismiss();
                return;
            }

            hasAdvanced = true;
            mCoachTextView.setText(R.string.coach_mark_theater_text);
            mCoachImageView.setImageResource(R.drawable.coach_theater);
        });

        // Uses the same two-step logic as the background handler, because this child view consumes
        // its own clicks instead of passing them to the root.
        mMenuBtnView.setOnClickListener(v -> {
            if (hasAdvanced) {
                dismiss();
                // Only the second tap on the menu button posts ShowSettingsEvent, and it does so
                // right after dismissing.
                ObserverRegistry.getInstance(context)
                    .post(new ShowSettingsEvent());
                return;
            }

            hasAdvanced = true;
            mCoachTextView.setText(R.string.coach_mark_theater_text);
            mCoachImageView.setImageResource(R.drawable.coach_theater);
        });
    }
}
