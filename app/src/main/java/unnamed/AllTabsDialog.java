/*
 * Shows the all-tabs view full screen in a translucent dialog and keeps it in step with events
 * from a shared observer registry. The dialog registers itself on that registry in onStart and
 * unregisters in onStop. At the same points it registers or unregisters the current AllTabsView on
 * the view's own event bus, and on removal it also unregisters the view's big thumbnail view. A
 * refresh event swaps a newly built AllTabsView into the same frame. A tab-range event with start
 * 0 and count 1 starts a one-shot timer whose tick dismisses the dialog on the main thread.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public final class AllTabsDialog extends Dialog {
    /**
     * Not final because each TabsRefreshEvent replaces it, so onStop must read the field afresh to
     * unregister whichever view is current.
     */
    public AllTabsView allTabsView;
    public final FrameLayout contentFrame;
    public final ObserverRegistry eventBus;
    public final boolean incognito;
    public final WeakReference<TabManager> tabManagerRef;

    public AllTabsDialog(Context context, boolean incognito, WeakReference<TabManager> tabManagerRef) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.incognito = incognito;
        this.tabManagerRef = tabManagerRef;

        allTabsView = new AllTabsView(context, incognito, tabManagerRef);
        contentFrame = new FrameLayout(context);
        contentFrame.addView(this.allTabsView);
        setContentView(contentFrame);
        eventBus = ObserverRegistry.getInstance(context);
    }

    @Override
    public final void dismiss() {
        // Set just before super.dismiss so the window closes with the slide animation.
        getWindow().setWindowAnimations(R.style.SlideUpDownDialogAnimation);
        super.dismiss();
    }

    @Subscribe
    public void onEvent(TabsRefreshEvent tabsRefreshEvent) {
        // The old view is unregistered before it is dropped so its handlers stop getting events
        // once it is detached. The new view uses the same incognito flag and tab manager and is
        // registered at once, because onStart has already run for a dialog that is showing.
        AllTabsView oldAllTabsView = this.allTabsView;
        if (oldAllTabsView.bigThumbnailView != null) {
            oldAllTabsView.eventBus.unregister(oldAllTabsView.bigThumbnailView);
        }
        oldAllTabsView.eventBus.unregister(oldAllTabsView);
        this.allTabsView = new AllTabsView(getContext(), this.incognito, this.tabManagerRef);
        // removeAllViews leaves the frame holding only the new view.
        this.contentFrame.removeAllViews();
        this.contentFrame.addView(this.allTabsView);
        this.allTabsView.eventBus.register(this.allTabsView);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.eventBus.register(this);
        AllTabsView allTabsView = this.allTabsView;
        allTabsView.eventBus.register(allTabsView);
    }

    @Override
    public final void onStop() {
        // Reverses onStart and also drops the big thumbnail view when one exists, so a stopped
        // dialog gets no more events.
        this.eventBus.unregister(this);
        AllTabsView allTabsView = this.allTabsView;
        if (allTabsView.bigThumbnailView != null) {
            allTabsView.eventBus.unregister(allTabsView.bigThumbnailView);
        }
        allTabsView.eventBus.unregister(allTabsView);
        super.onStop();
    }

    @Override
    public final void show() {
        getWindow().setWindowAnimations(R.style.SlideUpDownDialogAnimation);
        super.show();
    }

    @Subscribe
    public void onEvent(DismissDialogEvent dismissDialogEvent) {
        dismiss();
    }

    @Subscribe
    public void onEvent(TabRangeChangedEvent tabRangeChangedEvent) {
        // Only the exact pair start 0, count 1 starts the timer; for example, start 0 with count
        // 2, or start 1 with count 1, does nothing.
        if (tabRangeChangedEvent.start == 0 && tabRangeChangedEvent.count == 1) {
            // Dismiss the dialog once a one-shot timer fires, delivered on the main thread
            TimeUnit unit = TimeUnit.MILLISECONDS;
            TimeoutScheduler scheduler = Schedulers.getInstance().computation;
            EventStream.Source<Long> timer = new TimerOnceSource(unit, scheduler);
            Mapper createHook = RxJavaPlugins.createHook;
            // When the plugin hook is set it may replace the timer source; otherwise the timer is
            // used as is. The lifted source gets the same check below.
            EventStream.Source source = createHook != null ? (EventStream.Source) createHook.apply(timer) : timer;
            TimeoutScheduler mainScheduler = MainThreadScheduler.get();
            int bufferSize = RingBufferConfig.SIZE;
            // The observe-on operator delivers the timer's value on the main-thread scheduler, so
            // dismiss runs on the UI thread.
            ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
            ResultConsumer lifted = new LiftSource<>(source, operator);
            Mapper liftHook = RxJavaPlugins.createHook;
            if (liftHook != null) {
                lifted = (EventStream.Source) liftHook.apply(lifted);
            }
            ResultConsumer<Long> onTick = new ResultConsumer<Long>() {
                @Override
                public final void accept(Long value) {
                    // The emitted value is ignored; any tick dismisses.
                    AllTabsDialog.this.dismiss();
                }
            };
            CallbackSubscriber callbackSubscriber = new CallbackSubscriber<>(onTick);
            Subscriber subscriber = callbackSubscriber;
            if (lifted == null) {
                throw new IllegalStateException("onSubscribe function can not be null.");
            }
            // The callback subscriber is wrapped in SafeStreamSubscriber before subscribing,
            // unless it already is one.
            if (!(subscriber instanceof SafeStreamSubscriber)) {
                subscriber = new SafeStreamSubscriber<>(callbackSubscriber);
            }
            try {
                if (RxJavaPlugins.startHook != null) {
                    RxJavaPlugins.startHook.getClass();
                }
                lifted.accept(subscriber);
                ReturnHook returnHook = RxJavaPlugins.returnHook;
                if (returnHook != null) {
                    returnHook.apply(subscriber);
                }
            } catch (Throwable e) {
                BillingEvents.throwIfFatal(e);
                // If subscribing throws and the subscriber has already unsubscribed, the wrapped
                // error goes to the global reporter. Otherwise it goes to onError. If onError
                // throws too, both failures are combined in an ErrorHandlingException that
                // propagates out of this handler.
                if (subscriber.subscriptions.unsubscribed) {
                    RxJavaPlugins.reportError(RxJavaPlugins.wrapError(e));
                } else {
                    try {
                        subscriber.onError(RxJavaPlugins.wrapError(e));
                    } catch (Throwable e1) {
                        BillingEvents.throwIfFatal(e1);
                        ErrorHandlingException failure = new ErrorHandlingException("Error occurred attempting to subscribe [" + e.getMessage()
                                + "] and then again while trying to pass to onError.", e1);
                        RxJavaPlugins.wrapError(failure);
                        throw failure;
                    }
                }
            }
        }
    }

}
