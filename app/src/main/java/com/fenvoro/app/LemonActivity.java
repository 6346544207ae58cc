package com.fenvoro.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The target of home-screen shortcuts: hands the shortcut's URL on to the browser window, which
 * opens it in a new tab, and closes.
 */
public class LemonActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_VIEW, getIntent().getData(), this, FreeNormalActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
