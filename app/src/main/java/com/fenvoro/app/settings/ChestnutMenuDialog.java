/*
 * Full-screen dialog, anchored at the bottom, that hosts a content view made by the
 * MultiTabActivity it is opened from and loads one page into it. The constructor inflates and
 * binds the layout, puts the content view under the other children, registers on the content
 * view's own bus and picks the page from showingIndex. The dialog is on the shared
 * ObserverRegistry only between onStart and onStop, and onStop also detaches the content view from
 * every source it observes. An IdNamePair event hides the progress bar, and a SubscriptionEvent
 * dismisses the dialog.
 */
package com.fenvoro.app.settings;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.view.ChestnutContentView;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.ProxySetting;
import com.fenvoro.puffinPlus.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.SubscriptionEvent;
import unnamed.AppComponent;
import unnamed.AppData;
import unnamed.ObserverRegistry;
import unnamed.IdNamePair;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ChestnutMenuCloseListener;

public class ChestnutMenuDialog extends Dialog {
    /**
     * These fields are filled by ButterKnife.bind in the constructor and are null before that
     * call.
     */
    @BindView
    FrameLayout mChestnutContainer;
    @BindView
    View mCloseBtn;
    @BindView
    View mHiddenBtn;
    @BindView
    View mProgressBar;

    public final ChestnutContentView contentView;
    public final ObserverRegistry eventBus;

    public ChestnutMenuDialog(Context context, int showingIndex, boolean isPrivate) {
        super(context, R.style.ChestnutMenuDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.view_chestnut_menu, null);

        // Window size and gravity are set before setContentView, so the content fills the screen
        // from the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);

        setContentView(view);
        // Binding runs after setContentView, against the decor view, so the inflated views can be
        // found.
        ButterKnife.bind(this, getWindow().getDecorView());

        // A context that is not a MultiTabActivity makes this cast throw ClassCastException.
        contentView = ((MultiTabActivity) context).createContentView();
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // At index 0 the content view is drawn first, so the close button, hidden button and
        // progress bar stay on top of it.
        mChestnutContainer.addView(contentView, 0);

        eventBus = ObserverRegistry.getInstance(context);

        mCloseBtn.setOnClickListener(new ChestnutMenuCloseListener(this));

        ArrayList<ProxySetting> savedProxySettings = LemonUtilities.savedProxySettings;
        contentView.dialogRef = new WeakReference<>(this);
        // Registering on the content view's bus lets this dialog's @Subscribe methods receive
        // events posted there; onStop undoes it.
        contentView.bus.register(this);

        // The dialog's hashCode serves as the connection id given to loadPage.
        int connectionId = hashCode();
        // The colour theme id is what each page getter receives as its first argument.
        String url = AppData.preferences.getColorTheme().id;
        // Index 1 loads storage, 2 settings, 3 downloads, 4 history, and 6 or any other index most
        // visited; index 0 runs throw null, which throws NullPointerException.
        switch (showingIndex) {
            case 0:
                throw null;
            case 1:
                contentView.loadPage(connectionId, ChestnutClient.instance.getStoragePageValue(url, isPrivate));
                break;
            case 2:
                contentView.loadPage(connectionId, ChestnutClient.instance.setSettingPageValue(url, isPrivate));
                break;
            case 3:
                contentView.loadPage(connectionId, ChestnutClient.instance.getDownloadPageValue(url, isPrivate));
                break;
            case 4:
              contentView.loadPage(connectionId, ChestnutClient.instance.getHistoryPageValue(url, isPrivate));
              break;
            case 5:
              contentView.loadPage(connectionId, ChestnutClient.instance.getBookmarkPageValue(url, isPrivate));
              break;
            case 6:
              contentView.loadPage(connectionId, ChestnutClient.instance.getMostVisitedPageValue(url, isPrivate));
              break;
            default:
                contentView.loadPage(connectionId, ChestnutClient.instance.getMostVisitedPageValue(url, isPrivate));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the dialog gets registry events only while
        // started.
        eventBus.register(this);
    }

    @Override
    public final void onStop() {
        // Both buses are dropped first so no event reaches the dialog while the content view is
        // being detached.
        contentView.bus.unregister(this);
        eventBus.unregister(this);
        // A dismissed dialog is not shown again, so its page is released as the window's is.
        BrowserClient.sInstance.mPivotDataObservers.removeObserver(contentView);
        contentView.getContext().unregisterReceiver(contentView.proxyReceiver);
        ObserverRegistry.getInstance(LemonUtilities.appContext).unregister(contentView);
        contentView.busRegistry.unregister(contentView);
        AppComponent.instance.downloadManager.observers.removeObserver(contentView);
        super.onStop();
    }

    @Subscribe
    public void onChestnutContentEvent(IdNamePair data) {
        // Any IdNamePair hides the progress bar; its data is not read.
        mProgressBar.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(SubscriptionEvent event) {
        // Dismissing leads to onStop, which runs the unregistering above.
        dismiss();
    }
}
