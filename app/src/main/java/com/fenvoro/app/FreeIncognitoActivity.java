/*
 * Extends the incognito browser activity with a PremiumController that is created in onCreate and
 * put into developer mode. The activity is registered on the ObserverRegistry from onStart to
 * onStop, so bus events reach it only while it is started. Subscription, freemium and purchase
 * events are forwarded to the controller. It also supplies a FreeChestnutContentView as the page
 * view. On resume, the controller's activity is copied into the SessionTracker singleton.
 */
package com.fenvoro.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenvoro.app.view.ChestnutContentView;
import com.fenvoro.lemonade.LemonUtilities;

import unnamed.SessionTracker;
import unnamed.ObserverRegistry;
import unnamed.LifecycleEvent;
import unnamed.FreemiumEvent;
import unnamed.PremiumController;
import unnamed.PurchaseRequest;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SubscriptionEvent;
import unnamed.SettingsEvent;
import unnamed.NetworkEvent;
import unnamed.TabEvent;
import unnamed.DownloadEvent2;

/*
 * Free version of IncognitoActivity.
 */
public class FreeIncognitoActivity extends IncognitoActivity {
    /**
     * Set in onCreate. Handlers and overrides that run later use it without a null check.
     */
    public PremiumController incognitoSession;

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        this.incognitoSession = new PremiumController(this);
        this.incognitoSession.initDeveloperMode();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration uses the application context's registry and is undone in onStop before
        // super.onStop.
        ObserverRegistry.getInstance(LemonUtilities.appContext).register(this);
    }

    @Override
    public final void onStop() {
        ObserverRegistry.getInstance(LemonUtilities.appContext).unregister(this);
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // The controller's dialog flag is set before the superclass tears the activity down.
        this.incognitoSession.subscriptionDialogShown = true;
        super.onDestroy();
    }

    @Override
    public final ChestnutContentView createContentView() {
        // Page loads in this view may be held back until pivot data arrives.
        return new FreeChestnutContentView(this, null);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // SessionTracker.instance must already exist here, or this throws NullPointerException.
        SessionTracker.instance.activity = this.incognitoSession.activity;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(SubscriptionEvent event) {
        // Subscription changes go to onPremiumChanged, while freemium results below go to
        // onSubscriptionResult.
        this.incognitoSession.onPremiumChanged(event);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(FreemiumEvent event) {
        this.incognitoSession.onSubscriptionResult(event);
    }

    @Override
    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(LifecycleEvent event) {
        super.onEvent(event);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(PurchaseRequest event) {
        // A purchase request opens the controller's purchase page.
        this.incognitoSession.openPurchasePage();
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(TabEvent event) {
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(DownloadEvent2 event) {
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(NetworkEvent event) {
        synchronized(this.incognitoSession) {
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(SettingsEvent event) {
    }

    @Override
    public final void enterFullscreen(boolean recycle2) {
        synchronized(this.incognitoSession) {
        }
        super.enterFullscreen(recycle2);
    }

    @Override
    public final void exitFullscreen() {
        super.exitFullscreen();
        synchronized(this.incognitoSession) {
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
