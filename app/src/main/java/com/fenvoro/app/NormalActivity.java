/*
 * Activity whose theme follows the saved color preference: the Incognito style when it is dark,
 * otherwise the Normal style.
 */
package com.fenvoro.app;

import unnamed.AppData;
import unnamed.ThemeMode;

public class NormalActivity extends MultiTabActivity {
    @Override
    public final int getThemeResId() {
        return AppData.preferences.getColorTheme() == ThemeMode.DARK ? com.fenvoro.puffinPlus.R.style.Incognito
                : com.fenvoro.puffinPlus.R.style.Normal;
    }
}
