/*
 * Multi-tab activity with the Incognito theme and overlay on, which sets a window flag unless the
 * launching intent opts out.
 */
package com.fenvoro.app;

import android.os.Bundle;

public class IncognitoActivity extends MultiTabActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The extra defaults to false, so the flag is set unless "disable-secure" is true; 8192
        // serves as both value and mask, so only that bit changes.
        if (!getIntent().getBooleanExtra("disable-secure", false)) {
            getWindow().setFlags(8192, 8192);
        }
    }

    @Override
    public final boolean isOverlayEnabled() {

        return true;
    }

    @Override
    public final int getThemeResId() {

        return com.fenvoro.puffinPlus.R.style.Incognito;
    }
}
