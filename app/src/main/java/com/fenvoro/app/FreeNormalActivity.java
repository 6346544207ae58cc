/*
 * Runs the free-tier form of the normal activity and hands premium and subscription work to a
 * PremiumController that onCreate creates. Most lifecycle overrides just call the superclass. The
 * controller's monitor is briefly acquired around fullscreen changes and network events, so those
 * calls wait for any thread holding it. The @Subscribe handlers forward purchase and subscription
 * events to the controller. Every method that touches controller depends on onCreate having
 * assigned it first.
 */
package com.fenvoro.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenvoro.app.view.ChestnutContentView;
import com.fenvoro.lemonade.LemonUtilities;

import unnamed.FreemiumEvent;
import unnamed.LifecycleEvent;
import unnamed.ObserverRegistry;
import unnamed.PremiumController;
import unnamed.PurchaseRequest;
import unnamed.SessionTracker;
import unnamed.SettingsEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SubscriptionEvent;
import unnamed.DownloadEvent2;
import unnamed.NetworkEvent;
import unnamed.TabEvent;

public class FreeNormalActivity extends NormalActivity {

    public PremiumController controller;

    @Override
    public final ChestnutContentView createContentView() {

        return new FreeChestnutContentView(this, null);
    }

    @Override
    public final void enterFullscreen(boolean hideStatusBar) {

        // Wait until the controller releases its lock.
        synchronized (controller) { }
        super.enterFullscreen(hideStatusBar);
    }

    @Override
    public final void exitFullscreen() {

        super.exitFullscreen();
        // Unlike enterFullscreen, the wait on the controller's monitor comes after the superclass
        // has left fullscreen.
        synchronized (controller) { }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The controller is built with this activity and put into developer mode before any other
        // override reaches it.
        controller = new PremiumController(this);
        controller.initDeveloperMode();
    }

    @Override
    public final void onDestroy() {

        // The controller's dialog flag is set to true before the superclass tears the activity
        // down.
        controller.subscriptionDialogShown = true;
        super.onDestroy();
    }

    @Override
    @Subscribe
    public void onEvent(LifecycleEvent event) {

        super.onEvent(event);
    }

    @Override
    public final void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
    }

    @Override
    public final void onPause() {

        super.onPause();
    }

    @Override
    public final void onResume() {

        super.onResume();
        // The local copy reads the field once; the controller's activity is then published through
        // the shared SessionTracker instance.
        PremiumController controller = this.controller;
        SessionTracker.instance.activity = controller.activity;
    }

    @Override
    public final void onStart() {

        super.onStart();
        // Registration with the registry for the app context happens here and is undone in onStop,
        // so the two stay paired across start and stop cycles.
        ObserverRegistry.getInstance(LemonUtilities.appContext).register(this);
    }

    @Override
    public final void onStop() {

        ObserverRegistry.getInstance(LemonUtilities.appContext).unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEvent(TabEvent event) {

    }

    @Subscribe
    public void onEvent(DownloadEvent2 event) {

    }

    @Subscribe
    public void onEvent(NetworkEvent event) {

        // The event's contents are not used; the handler only waits until no other thread holds
        // the controller's monitor.
        synchronized (controller) { }
    }

    @Subscribe
    public void onEvent(PurchaseRequest event) {

        controller.openPurchasePage();
    }

    @Subscribe
    public void onEvent(SubscriptionEvent event) {

        // As coded, a SubscriptionEvent goes to onPremiumChanged, while a FreemiumEvent goes to
        // onSubscriptionResult.
        controller.onPremiumChanged(event);
    }

    @Subscribe
    public void onEvent(FreemiumEvent event) {

        controller.onSubscriptionResult(event);
    }

    @Subscribe
    public void onEvent(SettingsEvent event) {

    }
}
