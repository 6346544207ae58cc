/*
 * Shows the menu entries of one group as RecyclerView rows and keeps each row's enabled and
 * checked state in step with the current tab, page and browser settings. The constructor fixes the
 * row list. getItemViewType and onCreateViewHolder pick a plain, notification-bound or switch
 * layout per entry, and the bind methods branch on the entry's ordinal to set state. When a switch
 * changes, it saves a preference, asks the tab to change desktop mode or posts events. It then
 * calls refreshItem to rebind the row, and the desktop, mouse and gamepad toggles also post a
 * UiEvent and a RefreshEvent on the shared ObserverRegistry. The tab manager and main view are
 * held only weakly.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.MainView;
import com.fenvoro.app.notification.NotificationBindedFontIconView;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.shamanland.fonticon.FontIconView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class MenuAdapter extends RecyclerView.Adapter {
    public static final int UNSET;
    /**
     * Shared bus from ObserverRegistry.getInstance for the context; toggles post their events on
     * it after rebinding the affected row.
     */
    public final ObserverRegistry messageBus;
    /**
     * Held weakly so the adapter does not keep the main view alive; the readers below check for a
     * cleared reference before calling the host.
     */
    public final WeakReference<DesktopModeHost> pageViewRef;
    public final WeakReference<TabManager> tabManagerRef;
    /**
     * Entries in MenuItem2 declaration order, filtered once in the constructor; positions in this
     * list are the adapter positions used by getItemViewType, onBindViewHolder and refreshItem.
     */
    public final ArrayList<MenuItem2> items = new ArrayList<>();

    static {
        UNSET = 0;
    }

    public MenuAdapter(Context context, int group, TabManager tabManager, MainView mainView) {
        this.messageBus = ObserverRegistry.getInstance(context);
        // An entry is kept only when its group equals the requested group and its availability
        // reports it available; the list is never rebuilt, so availability changes after
        // construction add or remove no rows.
        for (int index = 0; index < MenuItem2.values().length; index++) {
            if (MenuItem2.values()[index].group == group
                    && MenuItem2.values()[index].availability.isAvailable()) {
                this.items.add(MenuItem2.values()[index]);
            }
        }
        this.tabManagerRef = new WeakReference<>(tabManager);
        this.pageViewRef = new WeakReference<>(mainView);
    }

    public final void toggleDesktopMode() {
        WeakReference<TabManager> tabManagerRef = this.tabManagerRef;
        PuffinPage page = PageResolver.instance.getCurrentPage(tabManagerRef);
        if (page == null) {
            return;
        }
        // A display mode of 2 is what the desktop switch shows as unchecked, so setDesktopMode
        // receives true exactly when the switch was off and false otherwise.
        boolean desktop = page.displayMode == 2;
        PageResolver.instance.getCurrentTab(tabManagerRef).setDesktopMode(desktop);
        // The desktop row is rebound first, then a UiEvent with code 3 and a RefreshEvent are
        // posted, in that order.
        refreshItem(MenuItem2.OPEN_DESKTOP_SITE);
        ObserverRegistry messageBus = this.messageBus;
        messageBus.post(new UiEvent(3));
        messageBus.post(new RefreshEvent());
    }

    public final void toggleMouseMode() {
        WeakReference<DesktopModeHost> pageViewRef = this.pageViewRef;
        // Does nothing once the main view reference is cleared or was never set.
        if (pageViewRef == null || pageViewRef.get() == null) {
            return;
        }
        pageViewRef.get().isMousePadShown();
        // The mouse row is rebound, then a UiEvent with code 8 and a RefreshEvent are posted.
        refreshItem(MenuItem2.MOUSE);
        ObserverRegistry messageBus = this.messageBus;
        messageBus.post(new UiEvent(8));
        messageBus.post(new RefreshEvent());
    }

    /**
     * Holds the icon and title views looked up once per row; bind resets shared state on every
     * call because RecyclerView reuses holders across entries.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {

        public final FontIconView iconView;
        public final TextView titleView;

        public MenuViewHolder(View view) {
            super(view);
            this.iconView = (FontIconView) view.findViewById(R.id.menuIcon);
            this.titleView = (TextView) view.findViewById(R.id.menuTitle);
        }

        public void bind(MenuItem2 item, int position) {
            View itemView = this.itemView;
            itemView.setTag(item);
            FontIconView iconView = this.iconView;
            // Rows without an icon resource hide the icon with View.GONE (8); the others show it
            // with View.VISIBLE (0) and set the icon text.
            iconView.setVisibility(item.iconRes == 0 ? 8 : 0);
            if (item.iconRes != 0) {
                iconView.setText(item.iconRes);
            }
            this.titleView.setText(item.titleRes);
            // Only view type 2 rows are inflated from the notification-bound layout in
            // onCreateViewHolder, and this cast relies on that pairing.
            if (item.viewType == 2) {
                ((NotificationBindedFontIconView) iconView).setModelStringId(item.notificationModelId.intValue());
            }
            // Enabled is reset to true on each bind because a recycled holder may carry the
            // disabled state of an earlier entry; the ordinal branches below disable where needed,
            // and the default branch leaves it true.
            itemView.setEnabled(true);
            MenuAdapter adapter = MenuAdapter.this;
            PageResolver holder = PageResolver.instance.resolve(adapter.tabManagerRef);
            PuffinPage.PageLaunchState resolver = null;
            PuffinPage session = holder != null ? holder.getCurrentPuffinPage() : null;
            WeakReference<TabManager> tabManagerRef = adapter.tabManagerRef;
            Tab tab = PageResolver.instance.getCurrentTab(tabManagerRef);
            // Ordinal 1 needs a current PuffinPage from the resolver and a tab with forward
            // history. Ordinals 4, 5, 20 and 8 to 12, 14 and 15 need a tab whose URL is not the
            // start page, and ordinal 6 also needs the BrowserClient check. Ordinal 13 needs a
            // nonzero handle. Any other ordinal stays enabled and is marked not selected. For
            // example, ordinal 10 with the start page open is disabled.
            int ordinal = item.ordinal();
            if (ordinal != 1) {
                if (ordinal != 20 && ordinal != 4 && ordinal != 5) {
                    if (ordinal == 6) {
                        itemView.setEnabled(BrowserClient.sInstance.iire() && tab != null
                                && !StartPageSettings.isStartPageUrl(tab.getUrl()));
                        return;
                    }
                    switch (ordinal) {
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                            break;
                        case 13: {
                            PuffinPage page = PageResolver.instance.getCurrentPage(tabManagerRef);
                            if (page != null) {
                                // A fresh launch state is filled from the current page: esfiv
                                // receives its rect and returns the handle, and the theater
                                // orientation is copied in; without a page the state stays null
                                // and the row is disabled.
                                resolver = new PuffinPage.PageLaunchState();
                                resolver.nativeHandle = page.esfiv(resolver.rect);
                                resolver.orientation = page.theaterOrientation;
                            }
                            itemView.setEnabled(resolver != null && resolver.nativeHandle != 0L);
                            return;
                        }
                        default:
                            itemView.setSelected(false);
                            return;
                    }
                }
                itemView.setEnabled(tab != null && !StartPageSettings.isStartPageUrl(tab.getUrl()));
            } else {
                itemView.setEnabled(session != null && tab.hasForwardHistory());
            }
        }

    }

    /**
     * Adds a toggle to the row; bind sets it from the current state and the listener turns user
     * changes into actions.
     */
    public final class SwitchViewHolder extends MenuViewHolder {

        public final ToggleButton switchButton;

        public SwitchViewHolder(View view) {
            super(view);
            this.switchButton = (ToggleButton) view.findViewById(R.id.switchBtn);
            // Programmatic setChecked in bind can also fire this listener, so every branch first
            // compares isChecked with the current state and acts only when they differ; a bind
            // that merely reflects the state changes nothing.
            this.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    MenuItem2 tag = (MenuItem2) button.getTag();
                    MenuAdapter adapter = outerAdapter();
                    PuffinPage page = PageResolver.instance.getCurrentPage(adapter.tabManagerRef);
                    int ordinal = tag.ordinal();
                    if (ordinal != 3) {
                        if (ordinal != 7) {
                            if (ordinal != 9) {
                                switch (ordinal) {
                                    case 21:
                                        // The stored value is the negation of the current native
                                        // value. Because this branch runs only when that value
                                        // differs from isChecked, it equals isChecked.
                                        // loadSettings runs after the write so the client reads
                                        // the new value.
                                        if (isChecked != BrowserClient.sInstance.getHttpTunnelSettingNativeCallback()) {
                                            AppData.preferences.saveBoolean("enable_http_tunnel",
                                                    !BrowserClient.sInstance.getHttpTunnelSettingNativeCallback());
                                            adapter.refreshItem(MenuItem2.USE_HTTP_TUNNEL);
                                            BrowserClient.sInstance.loadSettings();
                                        }
                                        break;
                                    case 22:
                                        // Same pattern as the HTTP tunnel case: store the negated
                                        // native proxy-error-fallback value, rebind the row, then
                                        // reload client settings.
                                        if (isChecked != BrowserClient.sInstance.getProxyErrorFallbackSettingNativeCallback()) {
                                            AppData.preferences.saveBoolean("enable_proxy_error_fallback",
                                                    !BrowserClient.sInstance.getProxyErrorFallbackSettingNativeCallback());
                                            adapter.refreshItem(MenuItem2.FALLBACK_ON_PROXY_ERROR);
                                            BrowserClient.sInstance.loadSettings();
                                        }
                                        break;
                                    case 23:
                                        // Same pattern for the HTTP tunnel fallback setting.
                                        if (isChecked != BrowserClient.sInstance.getHttpTunnelFallbackSettingNativeCallback()) {
                                            AppData.preferences.saveBoolean("enable_http_tunnel_fallback",
                                                    !BrowserClient.sInstance.getHttpTunnelFallbackSettingNativeCallback());
                                            adapter.refreshItem(MenuItem2.FALLBACK_WITH_HTTP_TUNNEL);
                                            BrowserClient.sInstance.loadSettings();
                                        }
                                        break;
                                    case 24:
                                        // Read from preferences with false as default, not from a
                                        // native callback. Example: stored false, user checks,
                                        // true differs from false, so true is saved, the row
                                        // rebinds and filtering is turned on in BrowserClient; the
                                        // rebind then finds the switch already matching.
                                        if (isChecked != AppData.preferences.prefs.getBoolean("video_filtering", false)) {
                                            boolean videoFiltering = !AppData.preferences.prefs.getBoolean("video_filtering", false);
                                            AppData.preferences.saveBoolean("video_filtering", videoFiltering);
                                            adapter.refreshItem(MenuItem2.VIDEO_FILTERING);
                                            BrowserClient.setVideoFilteringEnabled(videoFiltering);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                WeakReference<DesktopModeHost> hostRef = adapter.pageViewRef;
                                // When the host exists and its gamepad state differs from the
                                // switch, the row is rebound and a UiEvent with code 11 and a
                                // RefreshEvent are posted; nothing is called on the host here.
                                if (hostRef != null && hostRef.get() != null
                                        && isChecked != adapter.pageViewRef.get().isGamepadShown()) {
                                    adapter.refreshItem(MenuItem2.GAMEPAD);
                                    ObserverRegistry messageBus = adapter.messageBus;
                                    messageBus.post(new UiEvent(11));
                                    messageBus.post(new RefreshEvent());
                                }
                            }
                        } else {
                            WeakReference<DesktopModeHost> hostRef = adapter.pageViewRef;
                            // Acts only when the host exists and its mouse pad state differs from
                            // the switch.
                            if (hostRef != null && hostRef.get() != null
                                    && isChecked != adapter.pageViewRef.get().isMousePadShown()) {
                                adapter.toggleMouseMode();
                            }
                        }
                    } else if (page != null && isChecked != (page.displayMode != 2)) {
                        adapter.toggleDesktopMode();
                    }
                }
            });
        }

        @Override
        public final void bind(MenuItem2 item, int position) {
            super.bind(item, position);
            ToggleButton switchButton = this.switchButton;
            // The tag is set before any setChecked below, because setChecked can fire the
            // listener, which reads the entry from this tag.
            switchButton.setTag(item);
            MenuAdapter adapter = MenuAdapter.this;
            PuffinPage page = PageResolver.instance.getCurrentPage(adapter.tabManagerRef);
            if (page == null) {
                int unset = MenuAdapter.UNSET;
            }
            int ordinal = item.ordinal();
            View itemView = this.itemView;
            // Ordinals 3, 7 and 9, the desktop, mouse pad and gamepad switches the listener
            // handles, are enabled only with a current page; ordinals 21 to 23 mirror native
            // BrowserClient values and 24 the stored video filtering preference.
            if (ordinal != 3) {
                WeakReference<DesktopModeHost> hostRef = adapter.pageViewRef;
                if (ordinal != 7) {
                    if (ordinal != 9) {
                        switch (ordinal) {
                            case 21:
                                switchButton.setChecked(BrowserClient.sInstance.getHttpTunnelSettingNativeCallback());
                                break;
                            case 22:
                                switchButton.setChecked(BrowserClient.sInstance.getProxyErrorFallbackSettingNativeCallback());
                                break;
                            case 23:
                                switchButton.setChecked(BrowserClient.sInstance.getHttpTunnelFallbackSettingNativeCallback());
                                break;
                            case 24:
                                switchButton.setChecked(AppData.preferences.prefs.getBoolean("video_filtering", false));
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Checked follows the host's gamepad state and is false when the main view
                        // reference is cleared.
                        switchButton.setChecked(hostRef != null && hostRef.get() != null && hostRef.get().isGamepadShown());
                        itemView.setEnabled(page != null);
                        switchButton.setEnabled(page != null);
                    }
                } else {
                    switchButton.setChecked(hostRef != null && hostRef.get() != null && hostRef.get().isMousePadShown());
                    itemView.setEnabled(page != null);
                    switchButton.setEnabled(page != null);
                }
            } else {
                // Checked means the display mode is not 2; with no page the switch is unchecked
                // and disabled.
                boolean desktop = page != null && page.displayMode != 2;
                int unset = MenuAdapter.UNSET;
                switchButton.setChecked(desktop);
                itemView.setEnabled(page != null);
                switchButton.setEnabled(page != null);
            }
        }

        final MenuAdapter outerAdapter() {
            return MenuAdapter.this;
        }
    }

    /**
     * indexOf finds the entry's position in the filtered list; notifyItemChanged makes
     * RecyclerView call onBindViewHolder again for it, so the row re-reads its state.
     */
    public final void refreshItem(MenuItem2 menuItem) {
        final int index = this.items.indexOf(menuItem);
        this.notifyItemChanged(index);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type comes straight from the entry: 1 selects the switch layout, 2 the
        // notification-bound layout, anything else the plain layout.
        MenuItem2 item = this.items.get(position);
        return item.viewType;
    }

    /**
     * Every holder made by onCreateViewHolder is a MenuViewHolder or SwitchViewHolder, so the cast
     * holds and switch rows run the overriding bind.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MenuViewHolder) holder).bind(this.items.get(position), position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new SwitchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_switch, parent, false));
                break;
            case 2:
                holder = new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_noti_binded, parent, false));
                break;
            default:
                holder = new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false));
                break;
        }
        // Each row fills the list width and wraps its content height: -1 is MATCH_PARENT and -2 is
        // WRAP_CONTENT.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
        View itemView = holder.itemView;
        itemView.setLayoutParams(params);
        // Each row gets its own MenuClickListener bound to this adapter, attached once at creation
        // and kept by the holder across rebinds.
        itemView.setOnClickListener(new MenuClickListener(this));
        return holder;
    }
}
