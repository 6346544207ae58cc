/*
 * Hosts a browser page inside a toolbar layout and manages what is drawn over it: the copy-paste
 * toolbar, the progress bar, the find-in-page bar, the connection error view, and the gamepad,
 * mouse pad and quick control bar added to mControlHolder. The constructor inflates and binds the
 * layout, then replays the client's current connection state and error. initControls must run
 * afterwards to register for bus events and restore the controls. In flash theater, the active
 * page is marked fullscreen, setToolbarHidden(true) hides the toolbar and controls, and
 * exitFlashTheater brings back the controls that were showing. The gamepad and mouse pad count as
 * shown whenever their fields are non-null, even while hidden.
 */
package com.fenvoro.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.app.view.FindInPageView;
import com.fenvoro.app.view.NoConnectionFullView;
import com.fenvoro.app.view.NoConnectionSimpleView;
import com.fenvoro.app.view.PuffinProgressBar;
import com.fenvoro.app.view.StatusView;
import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.flashtheater.FlashTheaterViewContainer;
import com.fenvoro.gamepad.GamepadView;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.mousepad.CursorOverlay;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import unnamed.AppData;
import unnamed.ConfigResolver;
import unnamed.ContentHolder;
import unnamed.DesktopModeHost;
import unnamed.EnumUtils;
import unnamed.FindInPageShowTask;
import unnamed.GamepadKeyHandler;
import unnamed.GamepadEvent;
import unnamed.LayoutChangeListener;
import unnamed.FullscreenController;
import unnamed.MousePadEvent;
import unnamed.NavigationAction;
import unnamed.NetworkEvent;
import unnamed.ObserverRegistry;
import unnamed.PageResolver;
import unnamed.QuickControlBar;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabRemovedEvent;
import unnamed.ToolbarVisibilityEvent;
import unnamed.UiEvent;

/**
 * Complete view for displaying a page, handling toolbar, find in page, et cetera
 */
public class MainView extends FrameLayout implements BrowserClient.ClientStateListener, BrowserClient.FreemiumListener,
        QuickControlBar.QuickControlListener, FlashTheaterViewContainer.ContainerDelegate, DesktopModeHost {
    public static final int UNUSED_INDEX = 0;

    /**
     * Read only on desktop, to route pointer-icon lookups to the page content.
     */
    public final ContentHolder         contentHolder;
    public final ObserverRegistry      eventBus;
    /**
     * Only its enabled flag is read here: when set, updateToolbarState may show the copy-paste
     * toolbar and keeps the quick control bar hidden.
     */
    public final FullscreenController  settings;
    /**
     * Held weakly and handed to PageResolver on every page lookup, so this view does not keep the
     * tab manager alive.
     */
    public final WeakReference<TabManager> tabManagerRef;

    public FlashTheaterViewContainer flashTheaterView;
    /**
     * True while the page is in flash theater with the toolbar hidden. setToolbarHidden overwrites
     * it with its argument, and updateToolbarState keeps the quick control bar hidden while it is
     * set.
     */
    public boolean flashTheaterShown = false;
    public boolean flashTheaterPending = false;

    /**
     * Created lazily by showMousePad and nulled on removal; while non-null the pad counts as
     * shown, even when INVISIBLE.
     */
    public CursorOverlay mousePadView;
    /**
     * Created lazily by showGamepad and nulled by removeGamepad; while non-null it counts as
     * shown, even when INVISIBLE.
     */
    public GamepadView gamepadView;

    /**
     * Created on the first error and removed when the error clears; whether it is the simple or
     * the full kind is fixed when it is created.
     */
    public StatusView noConnectionView;
    /**
     * Set once onConnectionStateChanged sees state 2; nothing here clears it, and it only affects
     * error views created after that.
     */
    public boolean useSimpleErrorView;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs this view.
     */
    public final Handler handler = new Handler();

    public QuickControlBar quickControlBar;

    @BindView  RelativeLayout mMainView;
    @BindView  WebPageToolbar mToolbar;
    @BindView  FrameLayout mPageHolder;
    @BindView  FrameLayout mControlHolder;
    @BindView  FrameLayout mNoConnectionViewHolder;
    @BindView  PuffinProgressBar mProgressBar;
    @BindView  FindInPageView mFindInPageView;

    @BindView View mCopyPasteToolBar;
    @BindView View mCopyPastebuttonList;
    @BindView TextView mSelectAllBtn;
    @BindView TextView mPasteBtn;
    @BindView TextView mCutBtn;
    @BindView TextView mCopyBtn;
    @BindView TextView mDismissBtn;
    @BindView RelativeLayout mToolPageView;

    /**
     * Set by connection error 5 and cleared by error 0; while it is set, each NavigationAction
     * shows the not-stable warning.
     */
    public boolean networkUnstable = false;

    /**
     * Snapshots of control visibility taken when setToolbarHidden hides the controls, and read
     * when the theater ends to decide which controls to bring back.
     */
    public boolean gamepadWasVisible;
    public boolean mousePadWasVisible;

    public MainView(Context context, ContentHolder contentHolder, WeakReference<TabManager> tabManagerRef, FullscreenController settings) {
        super(context);

        this.contentHolder = contentHolder;
        this.tabManagerRef = tabManagerRef;
        this.settings      = settings;
        this.eventBus      = ObserverRegistry.getInstance(context);

        LayoutInflater.from(context).inflate(R.layout.view_main, this);
        // Binding must follow inflation so the @BindView fields can be found among the inflated
        // children.
        ButterKnife.bind(this, this);

        mSelectAllBtn.setOnClickListener(new FindSelectAllClickListener(this));
        mPasteBtn.setOnClickListener(new FindPasteClickListener(this));
        mCutBtn.setOnClickListener(new FindNextClickListener(this));
        mCopyBtn.setOnClickListener(new FindPreviousClickListener(this));
        mDismissBtn.setOnClickListener(new CopyPasteCloseClickListener(this));

        // LayoutChangeListener is given this view and is called whenever the control holder's
        // bounds change.
        mControlHolder.addOnLayoutChangeListener(new LayoutChangeListener(this));

        // Replays the client's current state before any callback arrives. The state comes first
        // because it may set useSimpleErrorView, which onConnectionError reads for error 4 and
        // showErrorView reads when it picks the kind of view.
        this.onConnectionStateChanged(BrowserClient.sInstance.mConnectionState);
        this.onConnectionError(BrowserClient.sInstance.mConnectionError);
    }

    /**
     * @return active page
     */
    private PuffinPage getActiveView() {
        // Goes through the tab's activeView, so a tab showing anything other than a PuffinPage
        // gives null; getActivePage asks PageResolver directly instead.
        Tab activeTab = PageResolver.instance.getCurrentTab(tabManagerRef);

        if (activeTab == null || !(activeTab.activeView instanceof PuffinPage)) {
            return null;
        }

        return (PuffinPage) activeTab.activeView;
    }

    /**
     * @return active page
     */
    private PuffinPage getActivePage() {
        return PageResolver.instance.getCurrentPage(tabManagerRef);
    }

    public void setMousePadScrolling(boolean pScrolling) {
        if (mousePadView != null) {
            mousePadView.setMousePadScrolling(pScrolling);
        }
    }

    private void setQuickControlBarVisible(boolean pVisible) {
        // On desktop the bar is always gone, whatever pVisible says. If no bar has been created
        // yet, nothing happens, so this never creates one.
        if (LemonUtilities.isDesktop()) {
            if (quickControlBar != null) {
                quickControlBar.setVisibility(View.GONE);
            }
        } else if (quickControlBar != null) {
            quickControlBar.setVisibility(pVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onFreemiumActivated(boolean pIsActivedWhenOnShowIme) {
        final PuffinPage oActivePage = getActiveView();
        if (oActivePage == null) {
            return;
        }

        // Acts only when the requested state differs from the page's fullscreen flag, so a
        // repeated notification does nothing.
        if (oActivePage.fullscreen != pIsActivedWhenOnShowIme) {
            if (pIsActivedWhenOnShowIme) {
                // Enters theater with orientation Any and a zero handle, unlike the UiEvent path,
                // which supplies the element's handle and orientation.
                final PuffinPage oPuffinPage = getActiveView();
                if (oPuffinPage != null) {
                    oPuffinPage.fullscreen = true;
                    oPuffinPage.theaterPending = true;
                    oPuffinPage.pendingTheater = PuffinPage.TheaterOrientation.Any;
                    oPuffinPage.pendingFullscreenHandle = 0L;
                    oPuffinPage.checkTheaterOrientation();
                    flashTheaterShown = true;
                }
            } else {
                // Leaving is left to exitFlashTheater, which restores the toolbar unless the page
                // stays fullscreen.
                exitFlashTheater();
            }
        }
    }

    @Override
    public final void onFreemiumDeactivated(boolean pIsDeactivedWhenOnDismissIme) {
        // Uses PageResolver's current page rather than the tab's view; with no page the
        // notification is dropped.
        final PuffinPage oPage = getActivePage();
        if (oPage != null) {
            if (pIsDeactivedWhenOnDismissIme) {
                oPage.resetIme();
            } else {
                oPage.resetIme();
            }
        }
    }

    public final void updateToolbarState() {
        // Desktop and incognito return here and leave both bars as they are.
        if (LemonUtilities.isDesktop()) {
            return;
        }
        if (LemonUtilities.isIncognito()) {
            return;
        }

        final boolean oIsMobileUA = settings.enabled;

        // The copy-paste toolbar shows only when settings are enabled, a current page exists, and
        // the device is either a tablet or not in landscape. For example, an enabled phone rotated
        // to landscape hides it.
        boolean oIsCopyPasteToolBarHidden = !(oIsMobileUA
                && (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                        || LemonUtilities.isTablet())
                && PageResolver.instance.getCurrentPage(tabManagerRef) != null);

        this.mCopyPasteToolBar.setVisibility(oIsCopyPasteToolBarHidden ? View.GONE : View.VISIBLE);

        // The quick control bar is wanted only when settings are disabled and no theater is on;
        // setQuickControlBarVisible still keeps it gone on desktop or when it was never created.
        boolean oIsQuickControlBarShown = !oIsMobileUA && !flashTheaterShown;
        setQuickControlBarVisible(oIsQuickControlBarShown);
    }

    /**
     * Removes view and clears state
     */
    public final void removeGamepad() {
        // Does nothing when no gamepad exists, so GamepadEvent(false) is posted only when a view
        // is actually removed.
        if (this.gamepadView != null) {
            this.mControlHolder.removeView(this.gamepadView);
            this.gamepadView = null;

            GamepadEvent oEvent = new GamepadEvent(false);
            this.eventBus.post(oEvent);
        }
    }

    /**
     * Removes view and clears state
     */
    public final void removeMousePad() {
        // Works like removeGamepad: MousePadEvent(false) goes out only on a real removal, and
        // nulling the field makes isMousePadShown false.
        if (mousePadView != null) {
            mControlHolder.removeView(mousePadView);
            mousePadView = null;

            ObserverRegistry.getInstance(getContext()).post(new MousePadEvent(false));
        }
    }

    @Override public final void onClientReady() {}

    @Override
    public final void onConnectionStateChanged(int newState) {
        // Only state 2 is handled. It makes later error views use the simple layout and makes
        // error 4 report reconnecting.
        if (newState == 2) {
            this.useSimpleErrorView = true;
        }
    }

    @Override
    public final void onConnectionError(int error) {
        // Starts at None, so codes that only change networkUnstable still reach showErrorView,
        // which then removes any error view.
        StatusView.Type ID = StatusView.Type.PuffinStatusViewErrorNone;

        switch(error) {
            case 0:
                networkUnstable = false;
                break;

            case 1:
            case 3:
                ID = StatusView.Type.PuffinStatusViewErrorNoNetwork;
                break;

            case 2:
                ID = StatusView.Type.PuffinStatusViewErrorNeedWifiLogin;
                break;

            case 4:
                // Which slow-connection message appears depends on whether state 2 was seen
                // earlier.
                ID = useSimpleErrorView
                    ? StatusView.Type.PuffinStatusViewErrorSlowReconnecting
                    : StatusView.Type.PuffinStatusViewErrorSlowConnecting;
                break;

            case 5:
                // Marks the network unstable but shows nothing now; the warning appears on the
                // next NavigationAction.
                networkUnstable = true;
                break;

            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                ID = StatusView.Type.PuffinStatusViewErrorNoRBSConnection;
                break;

            default:
                // Codes not listed, such as 6 or 13, return without touching the error view.
                return;
        }

        showErrorView(ID);
    }

    public final void addFlashTheaterView() {
        flashTheaterView = new FlashTheaterViewContainer(getContext(), null);
        flashTheaterView.setDelegate(this);
        // The theater view fills the page holder and is raised above the page; exitFlashTheater
        // removes it again.
        mPageHolder.addView(flashTheaterView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flashTheaterView.bringToFront();
    }

    public final void exitFlashTheater() {
        final PuffinPage oPage = getActiveView();
        if (oPage == null) {
            return;
        }

        // Asks the page to leave fullscreen first, because the check below reads the page's flag
        // after that request.
        oPage.exitFullscreen();

        // still fullscreen, keep the theater as it is
        if (oPage.fullscreen) {
            return;
        }

        // setToolbarHidden runs while flashTheaterShown is still true, and that is what makes it
        // restore the saved mouse pad and gamepad.
        setToolbarHidden(false);
        flashTheaterShown = false;

        if (flashTheaterView != null) {
            mPageHolder.removeView(flashTheaterView);
            flashTheaterView = null;
        }
    }

    /**
     * Registers for events and restores the on-screen controls.
     */
    public final void initControls() {
        updateToolbarState();

        // Registers this view's @Subscribe methods and the progress bar on the shared bus; no
        // events reach them before this call.
        eventBus.register(this);
        eventBus.register(mProgressBar);

        mToolbar.registerWithBus();
        mToolbar.updateTabCount();
        mToolbar.onInit();

        // Deferred to a later turn of the handler's looper, after initControls has returned.
        handler.post(() -> {
            final boolean oDefaultShowButtons = ConfigResolver.getBoolean("show_global_buttons", false);
            // The saved preference wins. The config value only supplies its default, and both fall
            // back to false.
            final boolean oShowButtons = AppData.preferences.prefs.getBoolean("show_global_buttons", oDefaultShowButtons);
            if (oShowButtons) {
                showQuickControlBar();
            }

            // Controls that already exist are made visible and raised above their siblings in the
            // control holder.
            if (isGamepadShown()) {
                if (gamepadView != null) {
                    gamepadView.setVisibility(View.VISIBLE);
                    gamepadView.bringToFront();
                }
            }

            if (isMousePadShown()) {
                if (mousePadView != null) {
                    mousePadView.setVisibility(VISIBLE);
                    mousePadView.bringToFront();
                }
            }
        });
    }

    @Subscribe
    public void onBrowserPageUIEvent(NavigationAction pAction) {
        // Each navigation made while the network is marked unstable shows the warning again.
        if (networkUnstable) {
            this.showErrorView(StatusView.Type.PuffinStatusViewErrorNetworkNotStable);
        }
    }

    @Subscribe
    public void onEvent(NetworkEvent event) {
        // Bar visibility is refreshed on every network event; the rest runs only when the event
        // reports not visible.
        updateToolbarState();

        if (!event.visible) {
            if (isGamepadShown()) {
                if (gamepadView != null) {
                    gamepadView.setVisibility(View.VISIBLE);
                    gamepadView.bringToFront();
                }
            }

            if (isMousePadShown()) {
                if (mousePadView != null) {
                    mousePadView.setVisibility(VISIBLE);
                    mousePadView.bringToFront();
                }
            }

            // The theater view is raised here only while flashTheaterPending is set and the view
            // exists.
            if (flashTheaterPending) {
                if (flashTheaterView != null) {
                    flashTheaterView.setVisibility(VISIBLE);
                    flashTheaterView.bringToFront();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(TabRemovedEvent pEvent) {
        // The find bar closes when any tab is removed, not only the active one.
        mFindInPageView.close();
    }

    @Override
    public final PointerIcon onResolvePointerIcon(MotionEvent pEvent, int pPointerIndex) {
        // Pointer icons need API 24 (N), and the redirect applies only on desktop; otherwise the
        // default lookup is used.
        if (LemonUtilities.isDesktop() && LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.N)) {
            // Use contentHolder to get pointer icon on desktop version
            Rect rect = new Rect(-1, -1, -1, -1);
            contentHolder.getHitRect(rect);

            final int x = (int) pEvent.getX(pPointerIndex);
            final int y = (int) pEvent.getY(pPointerIndex);
            // Pointer coordinates are compared with the hit rect as they are. For example, with a
            // rect of (0,100)-(800,600), a pointer at (50,300) falls inside and gets the content
            // view's icon.
            if (rect.contains(x, y)) {
                return contentHolder.getContentView().onResolvePointerIcon(pEvent, pPointerIndex);
            } else        {
                return super.onResolvePointerIcon(pEvent, pPointerIndex);
            }
        }
        return super.onResolvePointerIcon(pEvent, pPointerIndex);
    }

    @Override
    public final boolean isGamepadShown() {
        return gamepadView != null;
    }

    @Override
    public final boolean isMousePadShown() {
        return mousePadView != null;
    }

    public final void showGamepad() {
        // The first call builds the gamepad with a GamepadKeyHandler delegate. Later calls only
        // make an existing gamepad visible again, for example after setToolbarHidden made it
        // INVISIBLE.
        if (this.gamepadView == null) {
            this.gamepadView = new GamepadView(this.getContext(), null);
            this.gamepadView.setDelegate(new GamepadKeyHandler(this));

            this.mControlHolder.addView(gamepadView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            this.gamepadView.setVisibility(View.VISIBLE);
        }

        // GamepadEvent(true) is posted on every call, even when the gamepad was already visible.
        GamepadEvent oEvent = new GamepadEvent(true);
        this.eventBus.post(oEvent);
    }

    public final void showMousePad(boolean pScrolling) {
        // pScrolling applies only when the pad is created; an existing pad keeps its current mode,
        // which setMousePadScrolling can change.
        if (mousePadView == null) {
            mousePadView = new CursorOverlay(getContext(), pScrolling, new TouchSink(this) {
                @Override
                public void onMotionEvent(MotionEvent event) {
                    // The active page is looked up for each event, so events follow tab switches
                    // and are dropped when no page is current.
                    if (activePageOf(MainView.this) != null) {
                        activePageOf(MainView.this).onMouseEventImpl(event);
                    }
                }
            });

            // Tell the mouse pad the size of its holder
            mousePadView.setViewSize(mControlHolder.getWidth(), mControlHolder.getHeight());
            // The size passed above is the holder's current size, which is 0 by 0 if the holder
            // has not been laid out yet.
            mControlHolder.addView(mousePadView);
        } else {
            mousePadView.setVisibility(VISIBLE);
        }

        // MousePadEvent(true) is posted on every call, as showGamepad does with its own event.
        ObserverRegistry.getInstance(getContext()).post(new MousePadEvent(true));
    }

    /**
     * Toggles progress bar and toolbar visibility
     *
     * @param pIsHidden {@code true} to hide toolbar
     */
    public final void setToolbarHidden(final boolean pIsHidden) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolbar.getLayoutParams();
        final int   left   = params.leftMargin;
        final int   width  = mToolbar.getWidth();
        final int   height = mToolbar.getHeight();


        // Hiding pulls the toolbar up by its own height through a negative top margin: for
        // example, a 56-pixel toolbar gets a top margin of -56. Showing resets the margin to 0.
        final int   top    = pIsHidden ? -mToolbar.getHeight() : 0;

        params.setMargins(params.leftMargin, top, params.rightMargin, params.bottomMargin);
        mToolbar.setLayoutParams(params);
        // Desktop takes this branch even when showing, so on desktop the controls stay hidden and
        // the quick control bar stays gone.
        if (pIsHidden || LemonUtilities.isDesktop()) {
            setQuickControlBarVisible(false);
            // Visibility is recorded before the controls are made INVISIBLE. The fields stay
            // non-null, so both is*Shown checks still report true.
            mousePadWasVisible = isMousePadShown();
            gamepadWasVisible  = isGamepadShown();

            if (mousePadView != null) {
                mousePadView.setVisibility(INVISIBLE);
            }
            if (gamepadView  != null) {
                gamepadView.setVisibility(INVISIBLE);
            }
        } else {
            // flash theater is over, hand orientation back to the user
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            setQuickControlBarVisible(true);
            // flashTheaterShown still holds the previous state here, because it is updated only at
            // the end of this method. The saved controls are therefore restored only when leaving
            // the theater.
            if (flashTheaterShown) {
                // Restore mouse and gamepad views as they were before the theater
                if (mousePadWasVisible) {
                    // A newly created pad takes its scrolling mode from the mouse_trackpad
                    // preference, which defaults to false; an existing pad is only made visible.
                    showMousePad(AppData.preferences.prefs.getBoolean("mouse_trackpad", false));
                } else {
                    removeMousePad();
                }

                if (gamepadWasVisible) {
                    showGamepad();
                } else {
                    removeGamepad();
                }
            }
        }

        // if page is being hidden then hide progress bar as well
        if (pIsHidden) {
            mProgressBar.setVisibility(GONE);

        // if page is not being hidden then only show the progress bar if page is
        // a state in which progress bar is visible
        } else if (mProgressBar.progress >= 0 && mProgressBar.progress < 100) {
            // Progress from 0 to 99 counts as loading. At 100, or at a negative value, the bar's
            // visibility is left as it was rather than hidden.
            mProgressBar.setVisibility(VISIBLE);
        }

        // Written last, so the branches above could read the previous theater state; afterwards it
        // is true exactly when this call hid the toolbar.
        flashTheaterShown = pIsHidden;
    }

    @Subscribe
    public void onEvent(final UiEvent pEvent) {
        // Every UiEvent, including the gamepad toggle, is ignored when PageResolver has no current
        // page.
        final PuffinPage oPage = getActivePage();
        if (oPage == null) {
            return;
        }

        // Cases are picked by the event type's ordinal; ordinals not listed do nothing.
        switch (EnumUtils.ordinal(pEvent.type)) {
            case 3:
                oPage.print();
                break;
            case 4:
                // Find-in-page does not open while the page has an upload dialog.
                if (oPage.uploadDialog != null) {
                    return;
                }

                mFindInPageView.setPuffinPage(oPage);
                final FindInPageView oFindView = mFindInPageView;
                ObserverRegistry.getInstance(oFindView.getContext()).register(oFindView);
                final EditText oInput = oFindView.keywordText;
                // Resets the bar for a new search (empty keyword, match count hidden), then slides
                // it in, focuses the input and attaches the text watcher only after the text has
                // been cleared.
                oInput.setText("");
                oFindView.matchesText.setVisibility(View.GONE);
                oFindView.startAnimation(AnimationUtils.loadAnimation(oFindView.getContext(), R.anim.slide_in_top));
                oFindView.setVisibility(View.VISIBLE);
                oInput.requestFocus();
                oInput.addTextChangedListener(oFindView.textWatcher);
                // FindInPageShowTask runs 200 ms later on the find view's own handler.
                oFindView.handler.postDelayed(new FindInPageShowTask(oFindView), 200L);
                break;
            case 8:
                oPage.resetIme();
                break;
            case 9:
                // Resets the input method after 500 ms through DelayedPageAction, instead of at
                // once as ordinal 8 does.
                handler.postDelayed(new DelayedPageAction(oPage), 500L);
                break;
            case 10:
                // Toggles the gamepad: an existing one is removed outright, not just hidden.
                if (isGamepadShown()) {
                    removeGamepad();
                } else {
                    showGamepad();
                }
                break;
            case 12:
                // Toggles theater: a fullscreen page leaves it; otherwise theater starts for the
                // element given in the elementInfo param.
                if (oPage.fullscreen) {
                    exitFlashTheater();
                } else {
                    PuffinPage.PageLaunchState oLaunchState = (PuffinPage.PageLaunchState) pEvent.params.get("elementInfo");
                    // Without elementInfo, a launch state is built from the page itself, with the
                    // handle returned by esfiv and the page's own theater orientation.
                    if (oLaunchState == null) {
                        oLaunchState = new PuffinPage.PageLaunchState();
                        oLaunchState.nativeHandle = oPage.esfiv(oLaunchState.rect);
                        oLaunchState.orientation = oPage.theaterOrientation;
                    }

                    final long pFrameTime = oLaunchState.nativeHandle;
                    // A zero handle leaves the page unchanged and theater off.
                    if (oLaunchState.nativeHandle != 0) {
                        PuffinPage.TheaterOrientation oPageOrientation = oLaunchState.orientation;
                        // Any is resolved from the element's shape: 640x360 gives Landscape, while
                        // 360x640 or a square 400x400 gives Portrait. The requested screen
                        // orientation then follows that choice, except on desktop, where it is
                        // always sensor landscape.
                        if (oPageOrientation == PuffinPage.TheaterOrientation.Any) {
                            if (oLaunchState.rect.width() > oLaunchState.rect.height()) {
                                oPageOrientation = PuffinPage.TheaterOrientation.Landscape;
                            } else {
                                oPageOrientation = PuffinPage.TheaterOrientation.Portrait;
                            }
                        }
                        ((Activity) getContext()).setRequestedOrientation(LemonUtilities.isDesktop()
                                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                                : oPageOrientation == PuffinPage.TheaterOrientation.Landscape
                                        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                                        : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

                        // Re-reads the page through the tab's view, so fullscreen is marked only
                        // when that view is a PuffinPage. It sets the same pending fields as
                        // onFreemiumActivated, but with the resolved orientation and handle.
                        PuffinPage oActivePage = getActiveView();
                        if (oActivePage != null) {
                            oActivePage.fullscreen = true;
                            oActivePage.theaterPending = true;
                            oActivePage.pendingTheater = oPageOrientation;
                            oActivePage.pendingFullscreenHandle = pFrameTime;
                            oActivePage.checkTheaterOrientation();
                            this.flashTheaterShown = true;
                        }
                    }
                }
                break;
        }
    }

    public final boolean isFindInPageShown() {
        // The find bar counts as shown only while VISIBLE; a null view counts as not shown.
        return mFindInPageView != null && mFindInPageView.getVisibility() == View.VISIBLE;
    }

    @Subscribe
    public void onEvent(ToolbarVisibilityEvent event) {
        // Hiding makes the controls INVISIBLE, so they keep their layout space, and clears
        // mToolPageView's padding; showing does not restore that padding.
        if (event.hidden) {
            this.mControlHolder.setVisibility(View.INVISIBLE);
            this.mToolPageView.setPadding(0,0,0,0);
        } else {
            this.mControlHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the quick control bar at its saved offset.
     */
    public final void showQuickControlBar() {
        // Never shown on desktop. Otherwise the bar is created once, and later calls leave an
        // existing bar as it is, even when it is gone.
        if (LemonUtilities.isDesktop()) {
            return;
        }
        if (this.quickControlBar == null) {
            this.quickControlBar = new QuickControlBar(getContext(), this, new WeakReference<>(this));

            LayoutParams oLayoutParams = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            final Point oQuickControlOffset = new Point();

            SharedPreferences   oSharedPref = AppData.preferences.prefs;
            // Saved offsets default to 0, which puts the bar in the holder's bottom-left corner.
            // For example, left 120 and bottom 40 place it 120 px from the left edge and 40 px
            // above the bottom.
            oQuickControlOffset.set(oSharedPref.getInt("quick_control_offset_left",   0),
                                    oSharedPref.getInt("quick_control_offset_bottom", 0));
            oLayoutParams.leftMargin   = oQuickControlOffset.x;
            oLayoutParams.bottomMargin = oQuickControlOffset.y;
            oLayoutParams.gravity      = Gravity.BOTTOM | Gravity.LEFT;

            mControlHolder.addView(this.quickControlBar, oLayoutParams);
        }
    }

    public static PuffinPage activePageOf(MainView mainView) {
        // Static access to the current page, used by the mouse pad's TouchSink to forward events.
        return mainView.getActivePage();
    }

    public CursorOverlay getMousePadView() {
        return mousePadView;
    }

    /**
     * The mouse pad's link to this view; the pad's mouse events go to onMotionEvent.
     */
    public abstract static class TouchSink implements CursorOverlay.CursorListener {
        public final MainView mainView;

        public TouchSink(MainView mainView) {
            this.mainView = mainView;
        }

        public final void dispatchMouseEvent(MotionEvent event) {
            // Forwards to the subclass's onMotionEvent; the subclass built in showMousePad passes
            // the event on to the active page.
            onMotionEvent(event);
        }
    }

    /**
     * The mouse pad's close button.
     */
    public final void onMousePadClick() {
        // Removing the pad also posts MousePadEvent(false) and clears the field.
        removeMousePad();
    }

    /**
     * Presses a gamepad key on the active page; GamepadKeyHandler releases it.
     */
    public final void pressKey(String label) {
        final PuffinPage oPage = getActivePage();
        if (oPage != null) {
            // The label is mapped to a key code by GamepadKeyHandler.keyCodeOf; with no current
            // page the press is dropped.
            oPage.sendKeyEvent(1, GamepadKeyHandler.keyCodeOf(label));
        }
    }

    public final void runEditCommand(String pCommand) {
        // Edit commands go through the tab's active view, so nothing happens unless that view is a
        // PuffinPage.
        final PuffinPage oPage = getActiveView();
        if (oPage == null) {
            return;
        }
        oPage.runEditCommand(pCommand);
    }

    public final void runEditCommandWithArg(String pCommand) {
        final PuffinPage oPage = getActiveView();
        if (oPage == null) {
            return;
        }
        // Uses the same lookup as runEditCommand but forwards to the page's runEditCommandWithArg.
        oPage.runEditCommandWithArg(pCommand);
    }

    public final void showErrorView(final StatusView.Type errorID) {
        // Any type other than None shows the error, creating the view on first use.
        if (errorID != StatusView.Type.PuffinStatusViewErrorNone) {
            if (noConnectionView == null) {
                FrameLayout.LayoutParams params = null;

                // The kind is chosen only at creation, so a later change to useSimpleErrorView
                // does not replace an existing view. The simple view spans the width and wraps its
                // height, while the full view fills the holder.
                if (useSimpleErrorView) {
                    noConnectionView = new NoConnectionSimpleView(getContext());

                    params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                } else {
                    params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    noConnectionView = new NoConnectionFullView(getContext());
                }

                mNoConnectionViewHolder.addView(noConnectionView, params);
            }

            // showError is called for every non-None error, whether the view is new or reused.
            noConnectionView.showError(errorID);
        // show no error
        } else if (noConnectionView != null) {
            // The view is reset before removal, and the field is nulled so the next error builds a
            // new view matching the current useSimpleErrorView.
            noConnectionView.reset();

            mNoConnectionViewHolder.removeView(noConnectionView);
            noConnectionView = null;
        }
    }

}
