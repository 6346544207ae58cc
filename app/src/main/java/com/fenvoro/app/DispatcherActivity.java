package com.fenvoro.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher and link entry. While it is created, the app's lifecycle controller handles its
 * intent (SHOW_TAB, OPEN_DOWNLOAD); any other intent is handed on to the browser window.
 */
public class DispatcherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        if (!(getPackageName() + ".SHOW_TAB").equals(action) && !(getPackageName() + ".OPEN_DOWNLOAD").equals(action)) {
            // Only the window's own command may lift the private window's screenshot block.
            intent.removeExtra("disable-secure");
            intent.setClass(this, intent.getBooleanExtra("incognito", false) ? FreeIncognitoActivity.class : FreeNormalActivity.class);
            startActivity(intent);
        }
        overridePendingTransition(0, 0);
        finish();
    }
}
