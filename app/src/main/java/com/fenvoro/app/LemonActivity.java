package com.fenvoro.app;

/**
 * The target of home-screen shortcuts and cloud-download intents: routed like the dispatcher, so
 * that the shortcut's URL opens in the browser window.
 */
public class LemonActivity extends DispatcherActivity {
}
